/*
 * Loads the club championship results from PublicPagesRepository into a StateFlow that screens
 * observe. The first load starts when the view model is created, and load() can be called again.
 * Each run replaces the whole state: first with loading, then with either the results or a fixed
 * German error text.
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
class VereinsmeisterschaftenViewModel @Inject constructor(
    private val repository: PublicPagesRepository
) : ViewModel() {

    private val _state = MutableStateFlow(VereinsmeisterschaftenUiState())
    val state: StateFlow<VereinsmeisterschaftenUiState> = _state

    /**
     * Fetches once on creation, so a screen needs no explicit call before collecting state.
     */
    init { load() }

    fun load() {
        viewModelScope.launch {
            // Resets to a fresh loading state, dropping old results and error on each reload.
            _state.value = VereinsmeisterschaftenUiState(loading = true)
            repository.fetchVereinsmeisterschaften()
                .onSuccess { _state.value = VereinsmeisterschaftenUiState(loading = false, results = it) }
                .onFailure {
                    _state.value = VereinsmeisterschaftenUiState(
                        loading = false,
                        error = "Vereinsmeisterschaften konnten nicht geladen werden."
                    )
                }
        }
    }
}
