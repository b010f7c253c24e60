/*
 * Swaps the stored refresh token for a new access token with a POST to the server's refresh
 * endpoint and stores the returned session. Calls are serialized by one lock. A caller that passes
 * the token its failed request used gets the newer token if another thread already refreshed. Any
 * failure returns null, and the session is cleared only on 401 or 403.
 */
package de.valvitor.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.valvitor.BuildConfig
import de.valvitor.repositories.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class SessionRefresher @Inject constructor(
    private val authRepository: AuthRepository,
    moshi: Moshi
) {
    /**
     * Held for the whole network call, so concurrent refreshes wait and do not send the same
     * refresh token twice.
     */
    private val lock = Any()
    private val client = OkHttpClient.Builder().build()
    private val requestAdapter: JsonAdapter<RefreshRequest> = moshi.adapter(RefreshRequest::class.java)
    private val responseAdapter: JsonAdapter<LoginResponse> = moshi.adapter(LoginResponse::class.java)

    /**
     * Runs the blocking call on the IO dispatcher. Passing no requestToken means it always tries a
     * network refresh.
     */
    suspend fun refreshAccessToken(): Boolean = withContext(Dispatchers.IO) {
        refreshAccessTokenBlocking() != null
    }

    /**
     * Returns the new access token, or null when no refresh token exists or the refresh fails.
     */
    fun refreshAccessTokenBlocking(requestToken: String? = null): String? = synchronized(lock) {
        val currentToken = authRepository.getToken()
        // The token was already replaced since the failing request was sent; reuse it.
        if (!requestToken.isNullOrBlank() && !currentToken.isNullOrBlank() && currentToken != requestToken) {
            return currentToken
        }

        val refreshToken = authRepository.getRefreshToken()?.takeIf { it.isNotBlank() }
            ?: return null
        val requestJson = requestAdapter.toJson(RefreshRequest(refreshToken = refreshToken))

        return try {
            client.newCall(
                Request.Builder()
                    .url("${BuildConfig.SERVER_BASE_URL.trimEnd('/')}/api/auth/refresh")
                    .post(requestJson.toRequestBody("application/json".toMediaType()))
                    .build()
            ).execute().use { response ->
                if (response.code == 401 || response.code == 403) {
                    // The server rejected the refresh token, so the stored session is dropped and
                    // later refreshes return null early.
                    authRepository.clearSession()
                    return null
                }
                if (!response.isSuccessful) {
                    return null
                }

                val payload = response.body?.string() ?: return null
                val loginResponse = responseAdapter.fromJson(payload) ?: return null
                // An access token is taken from either response field, preferring accessToken.
                val accessToken = loginResponse.accessToken ?: loginResponse.token
                if (accessToken.isNullOrBlank()) return null
                val nextRefreshToken = loginResponse.refreshToken
                // A response without a new refresh token is rejected, and the old session is left
                // unchanged.
                if (nextRefreshToken.isNullOrBlank()) return null

                authRepository.setSession(
                    accessToken = accessToken,
                    refreshToken = nextRefreshToken,
                    sessionId = loginResponse.sessionId
                )
                accessToken
            }
        } catch (_: Exception) {
            // Network and parse errors return null without touching the session.
            null
        }
    }

}
