/*
 * Loads public content through ApiService: one config object and two CSV documents that are parsed
 * into lists. Each fetch runs its request inside retryOnNetworkFailure, wrapped in runCatching, so
 * an error status, a missing body or a parse exception comes back as a failed Result instead of
 * being thrown.
 */
package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.ConfigResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PublicPagesRepository @Inject constructor(
    private val api: ApiService
) {
    suspend fun fetchConfig(): Result<ConfigResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.config()
            if (!response.isSuccessful) error("Inhalte konnten nicht geladen werden.")
            // A successful status with a null body still fails here.
            response.body() ?: error("Leere Antwort")
        }
    }

    suspend fun fetchSpielsysteme(): Result<List<Spielsystem>> = runCatching {
        retryOnNetworkFailure {
            // A successful response with no body becomes an empty string, so the result is an
            // empty list rather than a failure.
            val csv = api.spielsysteme().let { if (it.isSuccessful) it.body()?.string().orEmpty() else error("Spielsysteme konnten nicht geladen werden.") }
            // First CSV row is the header
            parseCsv(csv).drop(1).mapNotNull { row ->
                if (row.size < 8) return@mapNotNull null
                // Columns 0 to 3 and 5 to 7 are mapped, while row[4] is never read.
                Spielsystem(
                    name = row[0],
                    description = row[1],
                    teamSize = row[2],
                    category = row[3],
                    sequence = row[5],
                    gameCount = row[6],
                    features = row[7]
                )
            }
        }
    }

    suspend fun fetchVereinsmeisterschaften(): Result<List<MeisterschaftResult>> = runCatching {
        retryOnNetworkFailure {
            // A missing body yields an empty string here too.
            val csv = api.vereinsmeisterschaften().let { if (it.isSuccessful) it.body()?.string().orEmpty() else error("Vereinsmeisterschaften konnten nicht geladen werden.") }
            // The same columns the CMS writes (CmsRepository.saveVereinsmeisterschaften).
            parseMeisterschaften(csv)
        }
    }
}
