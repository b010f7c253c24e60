package de.valvitor.repositories

import de.valvitor.data.ApiService
import de.valvitor.data.SpielplanResponse
import de.valvitor.data.TeamTableResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SpielplanRepository @Inject constructor(
    private val api: ApiService,
) {
    /**
     * A null season leaves the choice to the server, which names the season it used in the answer.
     */
    suspend fun fetchSpielplan(season: String?): Result<SpielplanResponse> = runCatching {
        // Only the HTTP status and the presence of a body are checked here. The body's own success
        // flag is not examined, unlike in fetchTeamTable.
        retryOnNetworkFailure {
            val response = api.spielplan(season = season)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            response.body() ?: error("Leere Antwort")
        }
    }

    /**
     * team is the CMS team name ("Erwachsene 1"); a reply with success false counts as a failure.
     */
    suspend fun fetchTeamTable(team: String, season: String?): Result<TeamTableResponse> = runCatching {
        retryOnNetworkFailure {
            val response = api.spielplanTable(team = team, season = season)
            if (!response.isSuccessful) error("HTTP ${response.code()}")
            val body = response.body() ?: error("Leere Antwort")
            // A 2xx reply can still report failure in its body. The server's message is used when
            // present, otherwise a fixed text.
            if (!body.success) error(body.message ?: "Tabelle nicht verfügbar")
            body
        }
    }
}
