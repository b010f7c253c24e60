/*
 * Builds the navigation UI state from the team list, gallery availability, login status and
 * connectivity, and exposes it as a read-only StateFlow. A full load runs on creation and can be
 * repeated, while refreshSession and logout change only the login fields. The connectivity
 * collector changes only the connection note, and every other writer copies the current note
 * forward.
 */
package de.valvitor.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.AuthStatusResponse
import de.valvitor.data.ConnectivityMonitor
import de.valvitor.repositories.AuthRepository
import de.valvitor.repositories.GalleryRepository
import de.valvitor.repositories.LoginRepository
import de.valvitor.repositories.MannschaftenRepository
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NavigationViewModel
    @Inject
    constructor(
        private val mannschaftenRepository: MannschaftenRepository,
        private val galleryRepository: GalleryRepository,
        private val loginRepository: LoginRepository,
        private val authRepository: AuthRepository,
        private val connectivityMonitor: ConnectivityMonitor,
    ) : ViewModel() {
        private val _state = MutableStateFlow(NavigationUiState())
        val state: StateFlow<NavigationUiState> = _state

        init {
            loadNavigationData()
            viewModelScope.launch {
                var wasOnline: Boolean? = null
                // Collection lasts as long as viewModelScope, and each emission replaces only the
                // note: false shows the offline text and true clears it.
                connectivityMonitor.online.collect { online ->
                    _state.value =
                        _state.value.copy(
                            connectionNote =
                                if (online) {
                                    null
                                } else {
                                    "Keine Verbindung. Die App versucht alle 10 Sekunden erneut zu laden."
                                },
                        )
                    wasOnline = online
                }
            }
        }

        fun loadNavigationData() {
            viewModelScope.launch {
                // The three requests run concurrently, and a failed result is replaced by a
                // default (an empty team list, no gallery, or an empty status), so the state is
                // still written after errors.
                val teamsDeferred = async { mannschaftenRepository.fetchMannschaften().getOrDefault(emptyList()) }
                val galleryDeferred = async { galleryRepository.hasPublicImages().getOrDefault(false) }
                val statusDeferred = async { loginRepository.status().getOrDefault(AuthStatusResponse()) }
                val status = statusDeferred.await()
                // The user counts as logged in when either a nonblank stored token or the server
                // status says so. A token with isLoggedIn false still counts, while roles come
                // only from the status and may be empty.
                val hasSessionToken = !authRepository.getToken().isNullOrBlank()
                // Replaces the whole state but keeps the connection note the connectivity flow set,
                // so the offline banner stays while the device is offline.
                _state.value =
                    NavigationUiState(
                        teams = teamsDeferred.await(),
                        hasGalleryImages = galleryDeferred.await(),
                        loggedIn = hasSessionToken || status.isLoggedIn,
                        roles = status.navigationRoles(),
                        connectionNote = _state.value.connectionNote,
                    )
            }
        }

        // Re-checks only the login fields; teams and the gallery flag are copied from the current
        // state.
        fun refreshSession() {
            viewModelScope.launch {
                val status = loginRepository.status().getOrDefault(AuthStatusResponse())
                val hasSessionToken = !authRepository.getToken().isNullOrBlank()
                _state.value =
                    _state.value.copy(
                        loggedIn = hasSessionToken || status.isLoggedIn,
                        roles = status.navigationRoles(),
                        connectionNote = _state.value.connectionNote,
                    )
            }
        }

        fun logout(onComplete: () -> Unit = {}) {
            viewModelScope.launch {
                loginRepository.logout()
                _state.value =
                    _state.value.copy(
                        loggedIn = false,
                        roles = emptySet(),
                        connectionNote = _state.value.connectionNote,
                    )
                // Runs only after logout returns and the state has been cleared, so a caller that
                // navigates here sees the logged-out state. If logout throws, this call is
                // skipped.
                onComplete()
            }
        }
    }

/**
 * Merges the roles list, the single role and the nested user's roles into one set. Duplicates
 * collapse and a blank role is dropped; for example ["a"], "a" and ["b"] give {"a", "b"}.
 */
internal fun AuthStatusResponse.navigationRoles(): Set<String> =
    buildSet {
        addAll(roles)
        role?.takeIf(String::isNotBlank)?.let { add(it) }
        addAll(user?.roles.orEmpty())
    }
