/*
 * List of news items with no success flag, defaulting to empty.
 */
package de.valvitor.data

data class NewsPublicResponse(
    val news: List<NewsDto> = emptyList()
)
