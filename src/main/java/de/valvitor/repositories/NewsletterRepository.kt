/*
 * Wraps newsletter API calls so each returns a Result instead of throwing. A non-success HTTP
 * status becomes a failure with a German message, and a missing body either fails (groups) or is
 * replaced by a default success message. Loading groups and confirming a token run inside
 * retryOnNetworkFailure, and runCatching captures whatever that throws; subscribe and unsubscribe
 * call the API once.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.AuthMessageResponse
import de.valvitor.data.NewsletterGroupsResponse
import de.valvitor.data.NewsletterSubscriptionRequest
import javax.inject.Inject

class NewsletterRepository @Inject constructor(
    private val api: ApiService
) {
    suspend fun groups(): Result<NewsletterGroupsResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.publicNewsletterGroups()
            if (!response.isSuccessful) error("Newsletter konnten nicht geladen werden.")
            // Unlike the other calls, a null body is a failure here, because there is no sensible
            // default group list.
            response.body() ?: error("Leere Antwort vom Server.")
        }
    }

    suspend fun subscribe(
        groupId: String,
        email: String,
        name: String?
    ): Result<AuthMessageResponse> = runCatching {
        val response = api.subscribeNewsletter(
            NewsletterSubscriptionRequest(
                groupId = groupId,
                email = email.trim(),
                name = name?.trim().orEmpty()
            )
        )
        if (!response.isSuccessful) error("Newsletter-Anmeldung fehlgeschlagen.")
        response.body() ?: AuthMessageResponse(true, "Eine Bestätigungsmail wurde versendet.")
    }

    /**
     * Unlike subscribe, no name is sent.
     */
    suspend fun unsubscribe(groupId: String, email: String): Result<AuthMessageResponse> = runCatching {
        val response = api.unsubscribeNewsletter(
            NewsletterSubscriptionRequest(
                groupId = groupId,
                email = email.trim()
            )
        )
        if (!response.isSuccessful) error("Newsletter-Abmeldung fehlgeschlagen.")
        response.body() ?: AuthMessageResponse(true, "Sie wurden abgemeldet.")
    }

    suspend fun confirm(token: String): Result<AuthMessageResponse> = runCatching {
        retryOnNetworkFailure {
            // The token is passed on as given, without trimming.
            val response = api.confirmNewsletter(token)
            if (!response.isSuccessful) error("Newsletter-Bestätigung fehlgeschlagen.")
            response.body() ?: AuthMessageResponse(true, "Newsletter-Anmeldung bestätigt.")
        }
    }
}
