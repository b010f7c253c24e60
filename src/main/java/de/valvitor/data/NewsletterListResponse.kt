/*
 * Newsletter list with a success flag, defaulting to false and empty.
 */
package de.valvitor.data

data class NewsletterListResponse(
    val success: Boolean = false,
    val newsletters: List<NewsletterDto> = emptyList()
)
