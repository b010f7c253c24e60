/*
 * Holds a newsletter signup: group ID, email, and an optional name that defaults to null.
 */
package de.valvitor.data

data class NewsletterSubscriptionRequest(
    val groupId: String,
    val email: String,
    val name: String? = null
)
