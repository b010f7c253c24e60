/*
 * Holds the QTTR screen state as a read-only StateFlow and fills it from the member area
 * repository, adding the logged-in user's name from the login repository. A load runs when the
 * view model is created and runs again whenever the connection returns after being offline. Each
 * load sets the loading flag and clears the error first. It then either copies the rows, title and
 * import time, or records an error message.
 */
package de.valvitor.ui.screens.memberarea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.AuthStatusResponse
import de.valvitor.data.ConnectivityMonitor
import de.valvitor.repositories.LoginRepository
import de.valvitor.repositories.MemberAreaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class QttrViewModel @Inject constructor(
    private val repository: MemberAreaRepository,
    private val loginRepository: LoginRepository,
    private val connectivityMonitor: ConnectivityMonitor,
) : ViewModel() {
    private val _state = MutableStateFlow(QttrUiState())
    val state: StateFlow<QttrUiState> = _state

    init {
        load()
        viewModelScope.launch {
            // Reload once the connection comes back after having been offline.
            var wasOnline: Boolean? = null
            connectivityMonitor.online.collect { online ->
                if (online && wasOnline == false) load()
                wasOnline = online
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, error = null)
            // A failed status lookup falls back to an empty response, so the user name becomes
            // empty and the values still load.
            val status = loginRepository.status().getOrElse { AuthStatusResponse() }
            repository.qttrValues()
                .onSuccess { values ->
                    _state.value = _state.value.copy(
                        rows = values.rows,
                        title = values.title,
                        importedAt = values.importedAt.ifBlank { null },
                        currentUserName = status.user?.name.orEmpty(),
                        loading = false,
                    )
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(loading = false, error = error.message ?: "QTTR-Werte konnten nicht geladen werden.")
                }
        }
    }
}
