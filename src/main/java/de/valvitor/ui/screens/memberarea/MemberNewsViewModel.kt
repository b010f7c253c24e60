/*
 * Loads member news into a state flow for the UI, once at creation and again whenever the
 * connectivity flow reports online after having reported offline. Each load sets loading and
 * clears the previous error, then stores either the news list or an error message, so earlier news
 * stays visible after a failed reload.
 */
package de.valvitor.ui.screens.memberarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.ConnectivityMonitor
import de.valvitor.repositories.MemberAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MemberNewsViewModel @Inject constructor(
    private val repository: MemberAreaRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : ViewModel() {
    private val _state = MutableStateFlow(MemberNewsUiState())
    val state: StateFlow<MemberNewsUiState> = _state

    init {
        load()
        viewModelScope.launch {
            // Reload once connectivity comes back after having been offline
            var wasOnline: Boolean? = null
            // wasOnline starts null, so the first emission never reloads, because init already
            // called load; only a true that follows a false does.
            connectivityMonitor.online.collect { online ->
                if (online && wasOnline == false) load()
                wasOnline = online
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            // Clearing the error here keeps a stale message from showing while a retry is in
            // progress.
            _state.value = _state.value.copy(loading = true, error = null)
            repository.news()
                .onSuccess { response ->
                    _state.value = _state.value.copy(loading = false, news = response.news)
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(
                        loading = false,
                        error = error.message ?: "News konnten nicht geladen werden.",
                    )
                }
        }
    }
}
