package de.valvitor.ui.screens.termine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.valvitor.repositories.TermineRepository

import java.time.LocalDate

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TermineViewModel @Inject constructor(
    private val repository: TermineRepository) : ViewModel() {

    private val _state = MutableStateFlow(TermineUiState())
    val state: StateFlow<TermineUiState> = _state

    init { load() }

    fun load() {
        viewModelScope.launch {
            // Resetting to loading also clears any earlier error, so a retry starts from a blank
            // state.
            _state.value = TermineUiState(loading = true)
            // Events dated today are kept because isBefore only drops earlier days; sortedBy puts
            // null dates first.
            repository.fetchTermine().onSuccess { termine ->
                // Past events are dropped; events without a date are kept
                _state.value = TermineUiState(
                    loading = false,
                    termine = termine
                        .filter { eventDateTime(it)?.toLocalDate()?.isBefore(LocalDate.now()) != true }
                        .sortedBy { eventDateTime(it) })
            }.onFailure {
                // Leaves the list empty, so old events are not shown next to the error.
                _state.value = TermineUiState(loading = false, error = "Termine konnten nicht geladen werden.")
            }
        }
    }
}
