package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.MannschaftenSeasonsResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every fetch runs inside runCatching, so an exception that escapes retryOnNetworkFailure reaches
 * the caller as a failed Result, never as a thrown exception.
 */
@Singleton
class MannschaftenRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun fetchSeasons(): Result<MannschaftenSeasonsResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.mannschaftenSeasons()
            // The status check runs inside the retry block, so the failure message carries the
            // code, for example "HTTP 404".
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            response.body() ?: error("Leere Antwort")
        }
    }

    /**
     * The server answers with CSV, one team a row after a header, columns in the order of
     * Mannschaft's fields; the players share one field, separated by ";". Rows with fewer than ten
     * fields are skipped. A null season leaves the choice to the server.
     */
    suspend fun fetchMannschaften(season: String? = null): Result<List<Mannschaft>> = runCatching {
        retryOnNetworkFailure {
            val response = api.mannschaften(season)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            // A missing body is read as an empty string rather than treated as an error.
            parseCsv(response.body()?.string().orEmpty()).drop(1).mapNotNull { row ->
                if (row.size < 10) return@mapNotNull null
                // The player field is split on ";" and trimmed, and empty pieces are dropped. For
                // example "A; ;B" becomes ["A", "B"].
                Mannschaft(
                    mannschaft = row[0],
                    liga = row[1],
                    staffelleiter = row[2],
                    telefon = row[3],
                    heimspieltag = row[4],
                    spielsystem = row[5],
                    mannschaftsfuehrer = row[6],
                    spieler = row[7].split(';').map { it.trim() }.filter { it.isNotEmpty() },
                    informationenLink = row[8],
                    letzteAktualisierung = row[9]
                )
            }
        }
    }
}
