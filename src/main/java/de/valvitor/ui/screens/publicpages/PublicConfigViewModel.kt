/*
 * Loads the config through PublicPagesRepository and publishes the outcome as a
 * PublicConfigUiState on a StateFlow. Loading starts on construction and can be started again
 * through load(). The outcome is either the config or a fixed error message, never both.
 */
package de.valvitor.ui.screens.publicpages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.repositories.PublicPagesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PublicConfigViewModel @Inject constructor(
    private val repository: PublicPagesRepository
) : ViewModel() {

    private val _state = MutableStateFlow(PublicConfigUiState())
    val state: StateFlow<PublicConfigUiState> = _state

    /**
     * This runs on construction, so the first state collectors see may already be the loading
     * state set by load().
     */
    init { load() }

    fun load() {
        viewModelScope.launch {
            // This resets the state, dropping any previous config or error while a reload runs.
            _state.value = PublicConfigUiState(loading = true)
            repository.fetchConfig()
                .onSuccess { _state.value = PublicConfigUiState(loading = false, config = it) }
                .onFailure {
                    // The failure's exception is discarded, and only this fixed message reaches
                    // the UI.
                    _state.value = PublicConfigUiState(loading = false, error = "Inhalte konnten nicht geladen werden.")
                }
        }
    }
}
