/*
 * Loads and saves the profile through ApiService, returning a failed Result instead of throwing
 * when the response is unsuccessful or has no body.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.ProfileResponse
import de.valvitor.data.ProfileUpdateRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(
    private val api: ApiService
) {
    /**
     * check and error throw IllegalStateException, which runCatching turns into Result.failure.
     */
    suspend fun load(): Result<ProfileResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.profile()
            check(response.isSuccessful) { "Profil konnte nicht geladen werden." }
            response.body() ?: error("Leere Antwort")
        }
    }

    /**
     * On success, the Result holds the profile from the update response body.
     */
    suspend fun save(request: ProfileUpdateRequest): Result<ProfileResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.updateProfile(request)
            check(response.isSuccessful) { "Profil konnte nicht gespeichert werden." }
            response.body() ?: error("Leere Antwort")
        }
    }
}
