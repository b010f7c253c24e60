/*
 * Newsletter groups with a success flag, defaulting to false and empty.
 */
package de.valvitor.data

data class NewsletterGroupsResponse(
    val success: Boolean = false,
    val groups: List<NewsletterGroupDto> = emptyList()
)
