/*
 * Newsletter send result with a success flag, optional message and untyped statistics map.
 */
package de.valvitor.data

data class NewsletterSendResponse(
    val success: Boolean = false,
    val message: String? = null,
    val stats: Map<String, Any>? = null
)
