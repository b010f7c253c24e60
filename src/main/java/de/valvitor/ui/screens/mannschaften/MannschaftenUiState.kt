/*
 * Immutable snapshot of the team screen: loading flags, an error text, the teams, the season
 * choices and the selected season slug.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.SeasonDto
import de.valvitor.repositories.Mannschaft

data class MannschaftenUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val teams: List<Mannschaft> = emptyList(),
    val seasons: List<SeasonDto> = emptyList(),
    val selectedSeason: String = "",
    val seasonsLoading: Boolean = false
)
