package de.valvitor.data

/**
 * A news entry; id is null only for an entry not saved yet. Dates are the server's ISO strings.
 */
data class NewsDto(
    val id: String? = null,
    val title: String = "",
    val content: String = "",
    val isPublic: Boolean = false,
    val isHidden: Boolean = false,
    val expiresAt: String? = null,
    val author: String? = null,
    val created: String? = null,
    val updated: String? = null
)
