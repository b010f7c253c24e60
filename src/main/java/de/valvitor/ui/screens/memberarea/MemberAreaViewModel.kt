/*
 * Exposes the member-area birthday state as a StateFlow. It loads once on creation and again when
 * connectivity returns after an offline phase. Each load first sets the loading flag and clears
 * the error. It then replaces the list on success, or on failure stores a message and leaves the
 * previous list in place.
 */
package de.valvitor.ui.screens.memberarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.ConnectivityMonitor
import de.valvitor.repositories.MemberAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MemberAreaViewModel @Inject constructor(
    private val repository: MemberAreaRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : ViewModel() {

    private val _state = MutableStateFlow(MemberAreaUiState())
    val state: StateFlow<MemberAreaUiState> = _state

    init {
        loadBirthdays()
        // Neu laden, sobald die Verbindung nach einer Offline-Phase zurückkommt.
        viewModelScope.launch {
            // Starts as null, so the first online value seen does not trigger a second load on top
            // of the one already started in init.
            var wasOnline: Boolean? = null
            connectivityMonitor.online.collect { online ->
                if (online && wasOnline == false) loadBirthdays()
                wasOnline = online
            }
        }
    }

    fun loadBirthdays() {
        viewModelScope.launch {
            // Clearing the error here makes a retry hide the old message while the request runs.
            _state.value = _state.value.copy(loadingBirthdays = true, birthdayError = null)
            repository.birthdays()
                .onSuccess { result ->
                    _state.value = _state.value.copy(
                        loadingBirthdays = false,
                        birthdays = result.birthdays,
                    )
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(
                        loadingBirthdays = false,
                        birthdayError = e.message ?: "Geburtstage konnten nicht geladen werden.",
                    )
                }
        }
    }
}
