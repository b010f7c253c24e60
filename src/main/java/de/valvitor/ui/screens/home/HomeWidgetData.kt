/*
 * Groups seasons with team options per season, plus preview games and error messages per section
 * key.
 */
package de.valvitor.ui.screens.home

import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto

/**
 * As a data class, instances compare equal when all four collections are equal.
 */
internal data class HomeWidgetData(
    val seasons: List<SeasonDto>,
    val teamsBySeason: Map<String, List<HomeSpielplanTeamOption>>,
    val previewGamesBySectionKey: Map<String, List<SpielDto>>,
    val errorsBySectionKey: Map<String, String>,
)
