/*
 * Describes one newsletter; text fields default to empty strings, while the timestamps and status
 * default to null.
 */
package de.valvitor.data

data class NewsletterDto(
    val id: String = "",
    val subject: String = "",
    val title: String = "",
    val createdAt: String? = null,
    val sentAt: String? = null,
    val status: String? = null
)
