/*
 * Loads appointments from the repository into a StateFlow of TermineUiState when the view model is
 * created. On success it keeps only events that are not in the past and sorts them by their parsed
 * date and time. On failure it sets an error message instead. Calling load again retries and
 * replaces the whole state.
 */
package de.valvitor.ui.screens.termine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import de.valvitor.repositories.TermineRepository

import de.valvitor.data.TerminDto
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TermineViewModel @Inject constructor(
    private val repository: TermineRepository) : ViewModel() {

    private val _state = MutableStateFlow(TermineUiState())
    val state: StateFlow<TermineUiState> = _state

    init { load() }

    fun load() {
        viewModelScope.launch {
            // Replacing the state here clears any previous list or error, so a retry shows only
            // the loading state.
            _state.value = TermineUiState(loading = true)
            // The filter compares dates only, so an event earlier today is kept. sortedBy puts
            // null keys first, so undated or unparsable events come before dated ones.
            repository.fetchTermine().onSuccess { termine ->
                // Past events are dropped; events without a date are kept
                _state.value = TermineUiState(
                    loading = false,
                    termine = termine
                        .filter { eventDateTime(it)?.toLocalDate()?.isBefore(LocalDate.now()) != true }
                        .sortedBy { eventDateTime(it) })
            }.onFailure {
                // The exception is discarded; only this fixed message reaches the UI.
                _state.value = TermineUiState(loading = false, error = "Termine konnten nicht geladen werden.")
            }
        }
    }
}

/**
 * Returns null when datum does not parse as yyyy-MM-dd, so that event counts as undated.
 */
internal fun eventDateTime(dto: TerminDto): LocalDateTime? {
    // Only exactly two digits, a colon and two digits are accepted, so "9:30" falls back to
    // midnight. "25:00" passes this check but fails parsing, which makes the whole result null.
    val time = dto.uhrzeit?.takeIf { it.matches(Regex("\\d{2}:\\d{2}")) } ?: "00:00"
    return runCatching {
        // For example, a datum in yyyy-MM-dd form with uhrzeit "18:30" gives that day at 18:30.
        LocalDateTime.parse(dto.datum + " " + time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
    }.getOrNull()
}
