/*
 * Describes a newsletter group by name and description, with subscribers as strings that default
 * to an empty list.
 */
package de.valvitor.data

data class NewsletterGroupDto(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val subscribers: List<String> = emptyList(),
    val createdAt: String? = null
)
