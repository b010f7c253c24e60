/*
 * Drives the login screen through a single LoginUiState flow, which the UI sees read-only and each
 * method replaces with a copy. On creation, a session status check fills in the user and ends the
 * restoring phase. Password login checks the fields locally before calling LoginRepository.
 * Passkey login goes straight to PasskeyRepository. Both set loading first and write the same user
 * fields on success.
 */
package de.valvitor.ui.screens.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.repositories.LoginRepository
import de.valvitor.repositories.PasskeyRepository
import de.valvitor.ui.components.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: LoginRepository,
    private val passkeyRepository: PasskeyRepository,
) : ViewModel() {
    /**
     * Only this class writes the state; the UI reads the StateFlow view below.
     */
    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state

    init {
        viewModelScope.launch {
            repository.status()
                .onSuccess { status ->
                    val session = status
                    // The name falls back to the email when there is no name. Session roles win,
                    // and user roles are used only when the session list is empty: session [] and
                    // user [admin] gives [admin].
                    _state.value = _state.value.copy(
                        restoring = false,
                        loggedIn = session.isLoggedIn,
                        userName = session.user?.name ?: session.user?.email,
                        roles = session.roles.ifEmpty { session.user?.roles ?: emptyList() },
                    )
                }
                .onFailure {
                    // A failed status check leaves the user logged out but still clears
                    // restoring so the passkey option stops waiting.
                    _state.value = _state.value.copy(restoring = false)
                }
        }
    }

    /**
     * Removing the "email" key clears only this field's error, so a password error stays until the
     * password is edited; the general error is cleared as well.
     */
    fun setEmail(value: String) {
        _state.value = _state.value.copy(
            email = value,
            fieldErrors = _state.value.fieldErrors - "email",
            error = null,
        )
    }
    /**
     * Same pattern as setEmail, keyed by "password".
     */
    fun setPassword(value: String) {
        _state.value = _state.value.copy(
            password = value,
            fieldErrors = _state.value.fieldErrors - "password",
            error = null,
        )
    }

    fun login() {
        val current = _state.value
        // Error keys match the names the setters remove, so each message disappears once its field
        // is edited.
        val errors = buildMap {
            if (!isValidEmail(current.email)) put("email", "Bitte geben Sie eine gültige E-Mail-Adresse ein.")
            if (current.password.isBlank()) put("password", "Bitte geben Sie Ihr Passwort ein.")
        }
        // Any invalid field stops here: no request is sent and loading is not set.
        if (errors.isNotEmpty()) {
            _state.value = current.copy(fieldErrors = errors, error = "Bitte prüfen Sie die markierten Felder.")
            return
        }
        viewModelScope.launch {
            // Results are written as copies of the current state, so edits to email or password
            // made while the request runs are kept.
            _state.value = current.copy(loading = true, error = null, message = null)
            // On success the password is wiped from state, and roles come only from the returned
            // user.
            repository.login(current.email, current.password)
                .onSuccess { result ->
                    _state.value = _state.value.copy(
                        loading = false,
                        password = "",
                        restoring = false,
                        loggedIn = true,
                        userName = result.user?.name ?: result.user?.email,
                        roles = result.user?.roles ?: emptyList(),
                        message = "Anmeldung erfolgreich.",
                    )
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(
                        loading = false,
                        error = error.message ?: "Anmeldung fehlgeschlagen.",
                    )
                }
        }
    }
    /**
     * Unlike login, no local check runs; the current email, blank or not, is passed on unchanged.
     */
    fun passkeyLogin(context: Context) {
        val current = _state.value
        viewModelScope.launch {
            _state.value = current.copy(loading = true, error = null, message = null)
            passkeyRepository.login(context, current.email)
                .onSuccess { result ->
                    _state.value = _state.value.copy(
                        loading = false,
                        password = "",
                        restoring = false,
                        loggedIn = true,
                        userName = result.user?.name ?: result.user?.email,
                        roles = result.user?.roles ?: emptyList(),
                        message = "Passkey-Anmeldung erfolgreich.",
                    )
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(
                        loading = false,
                        restoring = false,
                        error = error.message ?: "Passkey-Anmeldung fehlgeschlagen.",
                    )
                }
        }
    }

    /**
     * Once the repository call returns, the state is rebuilt from defaults, which drops the email,
     * the roles and any errors; restoring is false so nothing waits for a status check.
     */
    fun logout() {
        viewModelScope.launch {
            repository.logout()
            _state.value = LoginUiState(restoring = false, message = "Sie wurden abgemeldet.")
        }
    }
}
