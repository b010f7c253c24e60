/*
 * Describes a contact request with a status; phone, createdAt and repliedAt are nullable, and the
 * rest default to empty strings.
 */
package de.valvitor.data

data class ContactRequestDto(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val phone: String? = null,
    val message: String = "",
    val status: String = "",
    val createdAt: String? = null,
    val repliedAt: String? = null
)
