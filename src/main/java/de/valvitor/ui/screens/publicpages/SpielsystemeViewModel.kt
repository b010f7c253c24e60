/*
 * Fetches the Spielsystem list from PublicPagesRepository and exposes each stage as an immutable
 * SpielsystemeUiState on a StateFlow. Loading starts in init and repeats on every load() call.
 * Each call launches its own coroutine in viewModelScope, and those coroutines are cancelled when
 * the ViewModel is cleared.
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
class SpielsystemeViewModel @Inject constructor(
    private val repository: PublicPagesRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SpielsystemeUiState())
    val state: StateFlow<SpielsystemeUiState> = _state

    init { load() }

    fun load() {
        viewModelScope.launch {
            // The list is emptied during a reload, because only defaults are kept.
            _state.value = SpielsystemeUiState(loading = true)
            // Overlapping calls are not cancelled, so whichever fetch finishes last sets the final
            // state.
            repository.fetchSpielsysteme()
                .onSuccess { _state.value = SpielsystemeUiState(loading = false, systems = it) }
                .onFailure {
                    _state.value = SpielsystemeUiState(
                        loading = false,
                        error = "Spielsysteme konnten nicht geladen werden."
                    )
                }
        }
    }
}
