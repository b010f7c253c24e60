/*
 * Drives the registration form. Each edit goes through update, which validates leniently, and
 * submit validates strictly before sending a RegistrationRequest through the repository in
 * viewModelScope. Both paths share validateFields and differ only in its onlyTouched flag. Every
 * change publishes a new RegisterUiState copy on the single StateFlow.
 */
package de.valvitor.ui.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.RegistrationRequest
import de.valvitor.data.RegistrationVisibility
import de.valvitor.repositories.LoginRepository
import de.valvitor.ui.components.isValidEmail
import de.valvitor.ui.components.isValidIsoDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val repository: LoginRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(RegisterUiState())
    val state: StateFlow<RegisterUiState> = _state

    /**
     * Uses the lenient check, so blank fields show no error while typing. For example, email "a"
     * and password "abc" with everything else empty yield only email and password errors.
     */
    fun update(form: RegisterFormState) {
        _state.value =
            _state.value.copy(
                form = form,
                fieldErrors = validateFields(form, onlyTouched = true),
                error = null,
            )
    }

    fun submit() {
        val form = _state.value.form
        val fieldErrors = validateFields(form)
        if (fieldErrors.isNotEmpty()) {
            _state.value =
                _state.value.copy(
                    fieldErrors = fieldErrors,
                    error = "Bitte prüfen Sie die markierten Felder.",
                )
            return
        }

        // Success resets the state to defaults apart from the message, which discards the form.
        // Failure keeps the form and shows the throwable's own message when it has one.
        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, error = null, message = null)
            // Name, email and birth date are sent trimmed, but the password is sent unchanged; a
            // blank phone becomes null, and the phone is never validated.
            repository.register(
                RegistrationRequest(
                    name = form.name.trim(),
                    email = form.email.trim(),
                    phone = form.phone.trim().ifBlank { null },
                    password = form.password,
                    geburtsdatum = form.birthDate.trim(),
                    visibility = RegistrationVisibility(form.showBirthday),
                )
            )
                .onSuccess { response ->
                    _state.value =
                        RegisterUiState(
                            message = response.message ?: "Registrierung wurde eingereicht.",
                        )
                }
                .onFailure { throwable ->
                    _state.value =
                        _state.value.copy(
                            loading = false,
                            error = throwable.message ?: "Registrierung fehlgeschlagen.",
                        )
                }
        }
    }

    /**
     * With onlyTouched false every rule applies. With true, the name rule and the blank-repeat
     * rule are skipped, and email, birth date and password are checked only when non-blank. The
     * mismatch rule needs a non-blank repeat, so it and the blank-repeat message never both fire.
     */
    private fun validateFields(form: RegisterFormState, onlyTouched: Boolean = false): Map<String, String> {
        val errors = mutableMapOf<String, String>()
        if (!onlyTouched && form.name.isBlank()) {
            errors["name"] = "Bitte geben Sie Ihren Namen ein."
        }
        if (shouldValidate(onlyTouched, form.email) && !isValidEmail(form.email)) {
            errors["email"] = "Bitte geben Sie eine gültige E-Mail-Adresse ein."
        }
        if (shouldValidate(onlyTouched, form.birthDate) && !isValidIsoDate(form.birthDate)) {
            errors["birthDate"] = "Bitte verwenden Sie das Format JJJJ-MM-TT."
        }
        if (shouldValidate(onlyTouched, form.password) && form.password.length < 8) {
            errors["password"] = "Das Passwort muss mindestens 8 Zeichen lang sein."
        }
        if (form.passwordRepeat.isNotBlank() && form.password != form.passwordRepeat) {
            errors["passwordRepeat"] = "Die Passwörter stimmen nicht überein."
        }
        if (!onlyTouched && form.passwordRepeat.isBlank()) {
            errors["passwordRepeat"] = "Bitte wiederholen Sie das Passwort."
        }
        return errors
    }

    // While only touched fields are checked, empty fields are skipped.
    private fun shouldValidate(onlyTouched: Boolean, value: String): Boolean = !onlyTouched || value.isNotBlank()
}
