package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.ConfigResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PublicPagesRepository @Inject constructor(
    private val api: ApiService
) {
    /**
     * Any exception, including the German error messages, ends up as a failed Result instead of
     * propagating.
     */
    suspend fun fetchConfig(): Result<ConfigResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.config()
            if (!response.isSuccessful) error("Inhalte konnten nicht geladen werden.")
            response.body() ?: error("Leere Antwort")
        }
    }

    suspend fun fetchSpielsysteme(): Result<List<Spielsystem>> = runCatching {
        retryOnNetworkFailure {
            // A failed response throws inside the retry block, while a missing body becomes an
            // empty string, which parses to no rows and yields an empty list.
            val csv = api.spielsysteme().let { if (it.isSuccessful) it.body()?.string().orEmpty() else error("Spielsysteme konnten nicht geladen werden.") }
            // First CSV row is the header
            parseCsv(csv).drop(1).mapNotNull { row ->
                if (row.size < 8) return@mapNotNull null
                // Column 4 is never read, so a row needs at least eight columns even though only
                // seven are mapped; shorter rows are dropped silently.
                Spielsystem(
                    disziplin_id = row[0],
                    disziplin = row[1],
                    altersklasse = row[2],
                    punktsystem = row[3],
                    satzspiele = row[5],
                    gesamtspiele = row[6],
                    kommentar = row[7]
                )
            }
        }
    }

    suspend fun fetchVereinsmeisterschaften(): Result<List<MeisterschaftResult>> = runCatching {
        retryOnNetworkFailure {
            val csv = api.vereinsmeisterschaften().let { if (it.isSuccessful) it.body()?.string().orEmpty() else error("Vereinsmeisterschaften konnten nicht geladen werden.") }
            // First CSV row is the header
            parseCsv(csv).drop(1).mapNotNull { row ->
                if (row.size < 6) return@mapNotNull null
                // Only six columns are required; columns 6 and 7 default to empty strings, so a
                // row like "x,2020,Einzel,Herren,1,Name" still yields a result.
                MeisterschaftResult(
                    erfolg = row[0],
                    jahr = row[1],
                    disziplin = row[2],
                    altersklasse = row[3],
                    platz = row[4],
                    person = row[5],
                    verein = row.getOrElse(6) { "" },
                    verband = row.getOrElse(7) { "" }
                )
            }
        }
    }
}
