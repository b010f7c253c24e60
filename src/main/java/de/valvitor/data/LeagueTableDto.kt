/*
 * Wraps league table rows, defaulting to an empty list when none given.
 */
package de.valvitor.data

data class LeagueTableDto(val leagueTable: List<LeagueTableRowDto> = emptyList())
