/*
 * Holds everything the home screen shows in one value; all fields are read-only, so any change
 * means building a new instance, for example with the generated copy.
 */
package de.valvitor.ui.screens.home

import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.NewsDto
import de.valvitor.data.SeasonDto
import de.valvitor.data.SpielDto
import de.valvitor.data.TerminDto

/**
 * A default instance has loading true, widgetsLoading and error false, no hero image or error
 * message, and every list and map empty except homepageSections.
 */
data class HomeUiState(
    val loading: Boolean = true,
    val heroImageUrl: String? = null,
    val termine: List<TerminDto> = emptyList(),
    val spiele: List<SpielDto> = emptyList(),
    val news: List<NewsDto> = emptyList(),
    val homepageSections: List<HomepageSectionDto> = defaultHomepageSections,
    val spielplanSeasons: List<SeasonDto> = emptyList(),
    val spielplanTeamsBySeason: Map<String, List<HomeSpielplanTeamOption>> = emptyMap(),
    val spielplanWidgetPreviews: Map<String, List<SpielDto>> = emptyMap(),
    val spielplanWidgetErrors: Map<String, String> = emptyMap(),
    val widgetsLoading: Boolean = false,
    val error: Boolean = false,
    val errorMessage: String? = null,
    val debugDiagnostics: List<String> = emptyList(),
)
