package de.valvitor.data

/**
 * Creates a news entry when id is null, otherwise updates the entry with that id.
 */
data class NewsSaveRequest(
    val id: String? = null,
    val title: String,
    val content: String,
    val isPublic: Boolean,
    val isHidden: Boolean,
    val expiresAt: String? = null
)
