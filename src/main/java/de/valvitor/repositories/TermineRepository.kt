/*
 * Loads the list of Termine from the API as a Result. The request runs inside
 * retryOnNetworkFailure, and runCatching turns any exception thrown there, including a non-success
 * HTTP code, into a failure.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.TerminDto
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TermineRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun fetchTermine(): Result<List<TerminDto>> = runCatching {
        retryOnNetworkFailure {
            val response = api.termine()
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
            // A successful response with no body, or no termine field, gives an empty list rather
            // than a failure.
            response.body()?.termine ?: emptyList()
        }
    }
}
