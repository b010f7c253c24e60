/*
 * Maps one league table row, using Moshi's Json annotation to bind snake_case JSON names onto
 * camelCase properties.
 */
package de.valvitor.data

import com.squareup.moshi.Json

/**
 * Only teamName is non-null, defaulting to empty; rank, every count and movement are nullable, so
 * unset values stay null rather than zero.
 */
data class LeagueTableRowDto(
    @Json(name = "table_rank") val rank: Int? = null,
    @Json(name = "team_name") val teamName: String = "",
    @Json(name = "meetings_count") val meetings: Int? = null,
    @Json(name = "meetings_won") val won: Int? = null,
    @Json(name = "meetings_tie") val tied: Int? = null,
    @Json(name = "meetings_lost") val lost: Int? = null,
    @Json(name = "sets_won") val setsWon: Int? = null,
    @Json(name = "sets_lost") val setsLost: Int? = null,
    @Json(name = "games_won") val gamesWon: Int? = null,
    @Json(name = "games_lost") val gamesLost: Int? = null,
    @Json(name = "points_won") val pointsWon: Int? = null,
    @Json(name = "points_lost") val pointsLost: Int? = null,
    @Json(name = "rise_fall_state") val movement: String? = null,
)
