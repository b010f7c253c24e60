/*
 * Carries a success flag, an optional message and season, and a table, all defaulting when absent.
 */
package de.valvitor.data

data class TeamTableResponse(
    val success: Boolean = false,
    val message: String? = null,
    val season: String? = null,
    val table: TeamTableDto? = null,
)
