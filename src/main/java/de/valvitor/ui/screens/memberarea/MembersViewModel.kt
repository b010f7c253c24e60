/*
 * Keeps the member-area list state in one StateFlow and refreshes it from MemberAreaRepository.
 * load fetches the members and records either the list or an error message. Save, delete, bulk
 * import and toggle each call load again when they succeed, and write their own error message when
 * they fail. A collector started in init also calls load when connectivity comes back after being
 * offline.
 */
package de.valvitor.ui.screens.memberarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.ApiService
import de.valvitor.data.ConnectivityMonitor
import de.valvitor.data.MemberDto
import de.valvitor.repositories.MemberAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MembersViewModel @Inject constructor(
    private val repository: MemberAreaRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : ViewModel() {

    private val _state = MutableStateFlow(MembersUiState())
    val state: StateFlow<MembersUiState> = _state

    init {
        load()
        // Auto-Reload bei Reconnect
        viewModelScope.launch {
            // Starting at null means the first emission only records the current status. A reload
            // happens only on a false-to-true change: null then true does nothing, false then true
            // calls load.
            var wasOnline: Boolean? = null
            connectivityMonitor.online.collect { current ->
                if (current && wasOnline == false) load()
                wasOnline = current
            }
        }
    }

    fun updateQuery(query: String) {
        // Only stores the text; nothing here reloads or filters the members.
        _state.value = _state.value.copy(query = query)
    }

    fun load() {
        viewModelScope.launch {
            // The old error is cleared and the current members are kept while loading, so a failed
            // request leaves the previous list in place.
            _state.value = _state.value.copy(loading = true, error = null)
            repository.members().onSuccess { r ->
                _state.value = _state.value.copy(members = r.members, loading = false)
            }.onFailure { e ->
                _state.value = _state.value.copy(loading = false, error = e.message ?: "Mitglieder konnten nicht geladen werden.")
            }
        }
    }

    /**
     * A failure is shown as the error; the list is only reloaded after a successful save.
     */
    fun saveMember(request: ApiService.MemberSaveRequest) {
        viewModelScope.launch {
            // Mutations never set loading themselves; on success the following load sets it and
            // replaces the list.
            repository.saveMember(request)
                .onSuccess { load() }
                .onFailure { e -> _state.value = _state.value.copy(error = e.message ?: "Mitglied konnte nicht gespeichert werden.") }
        }
    }

    fun deleteMember(id: String) {
        viewModelScope.launch {
            repository.deleteMember(id)
                .onSuccess { load() }
                .onFailure { e -> _state.value = _state.value.copy(error = e.message ?: "Mitglied konnte nicht gelöscht werden.") }
        }
    }

    fun bulkImport(members: List<Map<String, String>>) {
        viewModelScope.launch {
            repository.bulkImport(members)
                .onSuccess { load() }
                .onFailure { e -> _state.value = _state.value.copy(error = e.message ?: "Bulk-Import fehlgeschlagen") }
        }
    }

    fun toggleMannschaftsspieler(memberId: String) {
        viewModelScope.launch {
            repository.toggleMannschaftsspieler(memberId)
                .onSuccess { load() }
                .onFailure { e -> _state.value = _state.value.copy(error = e.message ?: "Status konnte nicht umgeschaltet werden.") }
        }
    }
}
