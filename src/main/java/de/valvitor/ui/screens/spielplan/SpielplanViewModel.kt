/*
 * Loads one season's schedule from the repository into a single state flow, starting once on
 * creation. Changing the season triggers a new load. Competition and team choices only update the
 * filter fields, without fetching again.
 */
package de.valvitor.ui.screens.spielplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.repositories.SpielplanRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SpielplanViewModel @Inject constructor(
    private val repository: SpielplanRepository
) : ViewModel() {
    private val _state = MutableStateFlow(SpielplanUiState())
    val state: StateFlow<SpielplanUiState> = _state
    private var loadJob: Job? = null

    init { load() }

    /**
     * By default this reloads the season already selected. On the first load that season is null,
     * and the season named in the response then fills the selection.
     */
    fun load(season: String? = _state.value.selectedSeason) {
        // A newer request replaces the one still running, so an older season's games never
        // overwrite those of the season now selected.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Old games stay in the state while loading, and a previous error is cleared.
            _state.value = _state.value.copy(loading = true, error = null)
            // On success, the previous season list is kept if the response has none. The requested
            // season is kept if the response names none.
            repository.fetchSpielplan(season)
                // A replaced load stops here; the repository hands its cancellation back as a
                // failure.
                .also { ensureActive() }
                .onSuccess { response ->
                    _state.value = _state.value.copy(
                        loading = false,
                        spiele = response.data,
                        seasons = response.seasons.ifEmpty { _state.value.seasons },
                        selectedSeason = response.season ?: season
                    )
                }
                .onFailure { _state.value = _state.value.copy(loading = false, error = "Spielplan konnte nicht geladen werden.") }
        }
    }

    /**
     * Season changes go through load, which cancels any fetch still running.
     */
    fun selectSeason(slug: String) = load(slug)
    /**
     * The filtered list recomputes from the new state, so no fetch is needed.
     */
    fun selectWettbewerb(value: Wettbewerb) { _state.value = _state.value.copy(selectedWettbewerb = value) }
    fun selectTeam(value: String) { _state.value = _state.value.copy(selectedTeam = value) }
}
