package de.valvitor.data

import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by refreshing the session once and repeating the request with the new access
 * token. Gives up (returns null) when the refresh fails or the retried request is refused again.
 */
class AccessTokenAuthenticator @Inject constructor(
    private val sessionRefresher: SessionRefresher
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A set priorResponse means this 401 followed an earlier attempt, so at most one refresh
        // runs per call.
        if (response.priorResponse != null) return null
        val sentToken = response.request.header("Authorization")?.removePrefix("Bearer ")
        val newToken = sessionRefresher.refreshAccessTokenBlocking(sentToken) ?: return null
        // Retrying with the token that was just refused would only get another 401.
        if (newToken == sentToken) return null
        return response.request.newBuilder().header("Authorization", "Bearer $newToken").build()
    }
}
