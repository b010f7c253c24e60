/*
 * Loads the training configuration from the API as a Result. The request runs inside
 * retryOnNetworkFailure, and runCatching turns both a non-success HTTP code and an empty body into
 * failures.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.ConfigResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrainingRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun fetchConfig(): Result<ConfigResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.config()
            if (!response.isSuccessful) {
                error("Trainingsinformationen konnten nicht geladen werden.")
            }
            // A missing body is an error here, unlike fetchTermine, which falls back to an empty
            // list.
            response.body() ?: error("Leere Antwort")
        }
    }
}
