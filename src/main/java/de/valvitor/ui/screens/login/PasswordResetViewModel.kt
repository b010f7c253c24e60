/*
 * Holds the password-reset form as one StateFlow that the screen observes: setEmail records input,
 * and submit checks the trimmed address locally before calling the repository's resetPassword in
 * viewModelScope. Every step publishes a whole new copy of the state, so observers always see one
 * consistent snapshot.
 */
package de.valvitor.ui.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.repositories.LoginRepository
import de.valvitor.ui.components.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PasswordResetViewModel @Inject constructor(
    private val repository: LoginRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(PasswordResetUiState())
    val state: StateFlow<PasswordResetUiState> = _state

    /**
     * Editing drops only the email field error and the form-level error, so stale messages vanish
     * while the user types.
     */
    fun setEmail(value: String) {
        _state.value =
            _state.value.copy(
                email = value,
                fieldErrors = _state.value.fieldErrors - "email",
                error = null,
            )
    }

    fun submit() {
        val email = _state.value.email.trim()
        if (!isValidEmail(email)) {
            _state.value =
                _state.value.copy(
                    fieldErrors =
                        mapOf(
                            "email" to "Bitte eine gültige E-Mail-Adresse eingeben.",
                        ),
                    error = "Bitte prüfen Sie die markierten Felder.",
                )
            return
        }

        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, error = null, message = null)
            // Success rebuilds the state with just the message, clearing the typed email; failure
            // keeps the input, turns loading off and shows a fixed text whatever the cause.
            repository.resetPassword(email)
                .onSuccess { response ->
                    _state.value =
                        PasswordResetUiState(
                            message = response.message ?: "Anfrage wurde gesendet.",
                        )
                }
                .onFailure {
                    _state.value =
                        _state.value.copy(
                            loading = false,
                            error = "Anfrage konnte nicht gesendet werden.",
                        )
                }
        }
    }
}
