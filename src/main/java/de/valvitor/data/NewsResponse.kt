/*
 * News list with a success flag, defaulting to false and empty.
 */
package de.valvitor.data

data class NewsResponse(
    val success: Boolean = false,
    val news: List<NewsDto> = emptyList()
)
