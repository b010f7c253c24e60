/*
 * Holds the outcome of creating a newsletter: a success flag, an optional message and the
 * newsletter.
 */
package de.valvitor.data

data class NewsletterCreateResponse(
    val success: Boolean = false,
    val message: String? = null,
    val newsletter: NewsletterDto? = null
)
