/*
 * Drives the team list screen and publishes each step as a MannschaftenUiState through a
 * StateFlow. On creation it fetches the season list, picks one season and then fetches that
 * season's teams. Whether or not the season fetch succeeds, one team fetch follows it. Seasons
 * arrive as slugs such as "24--25" and are shown with labels like "2024/25". selectSeason stores a
 * new choice and reruns load, which cancels any earlier team fetch still running.
 */
package de.valvitor.ui.screens.mannschaften

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.valvitor.data.SeasonDto
import de.valvitor.repositories.MannschaftenRepository

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MannschaftenViewModel @Inject constructor(
    private val repository: MannschaftenRepository
) : ViewModel() {
    /**
     * Only this class writes the state, and each step replaces the whole snapshot through copy.
     */
    private val _state = MutableStateFlow(MannschaftenUiState())
    val state: StateFlow<MannschaftenUiState> = _state
    /**
     * Tracks only the team fetch started by load; the season fetch started from init is not held
     * here.
     */
    private var loadJob: Job? = null

    init {
        loadSeasonsAndMannschaften()
    }

    fun load() {
        // A newer request replaces the one still running, so teams of an older season never
        // overwrite those of the season now selected.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Until the seasons are resolved the slug is empty, and a blank slug is passed to the
            // repository as null.
            val season = _state.value.selectedSeason.ifBlank { null }
            // Earlier teams stay in the state while the new request runs and are replaced only on
            // success.
            _state.value = _state.value.copy(loading = true, error = null)
            repository.fetchMannschaften(season)
                // A replaced load stops here; the repository hands its cancellation back as a
                // failure.
                .also { ensureActive() }
                .onSuccess { teams ->
                    _state.value = _state.value.copy(loading = false, teams = teams)
                }
                .onFailure {
                    // The teams from the previous load are not cleared here.
                    _state.value = _state.value.copy(loading = false, error = "Mannschaften konnten nicht geladen werden.")
                }
        }
    }

    fun selectSeason(season: String) {
        // Choosing the season that is already selected starts no new request.
        if (season == _state.value.selectedSeason) return
        _state.value = _state.value.copy(selectedSeason = season)
        load()
    }

    private fun loadSeasonsAndMannschaften() {
        viewModelScope.launch {
            _state.value = _state.value.copy(error = null, seasonsLoading = true)
            repository.fetchSeasons()
                .onSuccess { response ->
                    val currentSlug = getCurrentSeasonSlug()
                    val seasonList = response.seasons
                    // A blank current season from the server falls back to the calendar slug.
                    val serverCurrentSeason = response.currentSeason.ifBlank { currentSlug }
                    val seasonDtoList = seasonList
                        .map { seasonSlug ->
                            SeasonDto(
                                slug = seasonSlug,
                                label = formatSeasonLabel(seasonSlug)
                            )
                        }
                        .ifEmpty {
                            // With no seasons from the server, the list holds just the current
                            // season, so the season list is never empty.
                            listOf(
                                SeasonDto(
                                    slug = serverCurrentSeason,
                                    label = formatSeasonLabel(serverCurrentSeason)
                                )
                            )
                        }
                    // Prefer the calendar season, then the server's current season, then its default
                    val selectedSeason = when {
                        // In March 2025 currentSlug is "24--25"; if the server lists it, it wins
                        // even when the server names a different current season.
                        seasonDtoList.any { it.slug == currentSlug } -> currentSlug
                        seasonDtoList.any { it.slug == serverCurrentSeason } -> serverCurrentSeason
                        response.defaultSeason.isNotBlank() -> response.defaultSeason
                        seasonDtoList.isNotEmpty() -> seasonDtoList.first().slug
                        else -> currentSlug
                    }
                    _state.value = _state.value.copy(
                        seasons = seasonDtoList,
                        selectedSeason = selectedSeason,
                        seasonsLoading = false
                    )
                    // Teams are fetched only after the selected season is stored, so load reads
                    // the resolved slug.
                    load()
                }
                .onFailure {
                    // On failure the state offers only the calendar season and sets no error, and
                    // teams are still loaded for that season.
                    val currentSlug = getCurrentSeasonSlug()
                    _state.value = _state.value.copy(
                        seasons = listOf(SeasonDto(currentSlug, formatSeasonLabel(currentSlug))),
                        selectedSeason = currentSlug,
                        seasonsLoading = false
                    )
                    load()
                }
        }
    }

    // A season runs from July to June, e.g. "24--25"
    private fun getCurrentSeasonSlug(): String {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        // Calendar.MONTH counts from zero and JULY marks the turn: March 2025 gives startYear 2024
        // and the slug "24--25", while August 2025 gives "25--26".
        val startYear = if (month >= Calendar.JULY) year else year - 1
        val endYear = startYear + 1
        // Both years are kept to two digits, so 2009 becomes "09" and a start in 2099 gives
        // "99--00".
        return "%02d--%02d".format(startYear % 100, endYear % 100)
    }

    private fun formatSeasonLabel(seasonSlug: String): String {
        // Only the exact two digits, two dashes, two digits form is reformatted after trimming;
        // any other slug is returned as given.
        val match = Regex("^(\\d{2})--(\\d{2})$").matchEntire(seasonSlug.trim())
            ?: return seasonSlug
        // "24--25" becomes "2024/25"; the century is always taken as 20.
        return "20${match.groupValues[1]}/${match.groupValues[2]}"
    }
}
