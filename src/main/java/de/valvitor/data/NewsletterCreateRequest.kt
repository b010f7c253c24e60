package de.valvitor.data

/**
 * A new newsletter draft; groups holds the ids of the recipient groups.
 */
data class NewsletterCreateRequest(
    val subject: String,
    val title: String,
    val content: String,
    val groups: List<String> = emptyList()
)
