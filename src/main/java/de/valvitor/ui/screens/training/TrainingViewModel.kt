/*
 * Keeps training-screen state in a StateFlow and fills it from the repository's config fetch. The
 * fetch runs once at construction and again on each later load() call. Each result replaces the
 * whole state object rather than changing single fields.
 */
package de.valvitor.ui.screens.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import de.valvitor.repositories.TrainingRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TrainingViewModel @Inject constructor(
    private val repository: TrainingRepository
) : ViewModel() {

    private val _state = MutableStateFlow(TrainingUiState(loading = true))
    val state: StateFlow<TrainingUiState> = _state

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Resets to a fresh loading state before fetching, so a retry drops any earlier error
            // or config.
            _state.value = TrainingUiState(loading = true)
            repository.fetchConfig()
                .onSuccess { config ->
                    _state.value = TrainingUiState(loading = false, config = config)
                }
                .onFailure {
                    // Every failure maps to the same fixed German message; the cause is not kept
                    // in the state.
                    _state.value = TrainingUiState(
                        loading = false,
                        error = "Trainingsinformationen konnten nicht geladen werden."
                    )
                }
        }
    }
}
