/*
 * Holds one immutable snapshot of the team detail screen; matches and league table each carry
 * their own loading flag, error text and list, so either can fail alone.
 */
package de.valvitor.ui.screens.mannschaften

import de.valvitor.data.LeagueTableRowDto
import de.valvitor.data.SpielDto
import de.valvitor.repositories.Mannschaft

data class MannschaftDetailUiState(
    val loading: Boolean = true,
    val matchesError: String? = null,
    val team: Mannschaft? = null,
    val matches: List<SpielDto> = emptyList(),
    val season: String? = null,
    val tableLoading: Boolean = false,
    val tableError: String? = null,
    val tableRows: List<LeagueTableRowDto> = emptyList(),
)
