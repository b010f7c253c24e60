/*
 * Holds the profile screen's state and runs loading, validating and saving the user's profile,
 * along with listing, adding and removing passkeys. Every method writes into one MutableStateFlow
 * of ProfileUiState that the UI observes. Each network call is launched in viewModelScope and
 * replaces or copies the current state with new flags, an error or a message. The profile loads on
 * construction and, on success, triggers a passkey refresh; adding or removing a passkey also
 * refreshes the list. The UI pushes edits through update and then calls save, which validates
 * before any request is sent.
 */
package de.valvitor.ui.screens.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.ProfileUpdateRequest
import de.valvitor.data.ProfileVisibilityDto
import de.valvitor.repositories.PasskeyRepository
import de.valvitor.repositories.ProfileRepository
import de.valvitor.ui.components.isValidEmail
import de.valvitor.ui.components.isValidIsoDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repository: ProfileRepository,
    private val passkeyRepository: PasskeyRepository
) : ViewModel() {
    /**
     * Only this class writes the state; the UI gets it read-only through state.
     */
    private val _state = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = _state

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Clears old error and message so stale banners disappear while reloading.
            _state.value = _state.value.copy(loading = true, error = null, message = null)
            repository.load()
                .onSuccess { response ->
                    val user = response.user
                    // If the response has no user or no visibility, the visibility toggles take
                    // the ProfileVisibilityDto defaults.
                    val visibility = user?.visibility ?: ProfileVisibilityDto()
                    // Builds a new ProfileUiState instead of copying, so passkeys, field errors
                    // and any other fields not set here fall back to the class defaults until
                    // loadPasskeys refills the list.
                    _state.value = ProfileUiState(
                        form = ProfileFormState(
                            name = user?.name.orEmpty(),
                            email = user?.email.orEmpty(),
                            phone = user?.phone.orEmpty(),
                            birthDate = user?.geburtsdatum.orEmpty(),
                            showEmail = visibility.showEmail,
                            showPhone = visibility.showPhone,
                            showAddress = visibility.showAddress,
                            showBirthday = visibility.showBirthday
                        ),
                        loading = false
                    )
                    // Runs only after the profile loaded successfully, as a separate coroutine.
                    loadPasskeys()
                }
                .onFailure {
                    _state.value = _state.value.copy(
                        loading = false,
                        error = it.message ?: "Profil konnte nicht geladen werden."
                    )
                }
        }
    }

    /**
     * Never sets passkeyLoading to true itself; addPasskey and removePasskey do that before
     * calling it. On failure the existing list is kept and only the error is set.
     */
    fun loadPasskeys() {
        viewModelScope.launch {
            passkeyRepository.list()
                .onSuccess { response ->
                    _state.value = _state.value.copy(passkeys = response.passkeys, passkeyLoading = false)
                }
                .onFailure {
                    _state.value = _state.value.copy(
                        passkeyLoading = false,
                        error = it.message ?: "Passkeys konnten nicht geladen werden."
                    )
                }
        }
    }

    fun addPasskey(context: Context) {
        viewModelScope.launch {
            _state.value = _state.value.copy(passkeyLoading = true, error = null, message = null)
            // The Context is handed straight to the repository; the result decides between a
            // success message and an error.
            passkeyRepository.add(context)
                .onSuccess { response ->
                    _state.value = _state.value.copy(
                        passkeyLoading = false,
                        message = response.message ?: "Passkey hinzugefügt."
                    )
                    // The refresh runs in its own coroutine, so the success message stays visible
                    // while the list updates.
                    loadPasskeys()
                }
                .onFailure {
                    _state.value = _state.value.copy(
                        passkeyLoading = false,
                        error = it.message ?: "Passkey konnte nicht hinzugefügt werden."
                    )
                }
        }
    }

    fun removePasskey(credentialId: String) {
        viewModelScope.launch {
            _state.value = _state.value.copy(passkeyLoading = true, error = null, message = null)
            passkeyRepository.remove(credentialId)
                .onSuccess { response ->
                    _state.value = _state.value.copy(
                        passkeyLoading = false,
                        message = response.message ?: "Passkey entfernt."
                    )
                    loadPasskeys()
                }
                .onFailure {
                    _state.value = _state.value.copy(
                        passkeyLoading = false,
                        error = it.message ?: "Passkey konnte nicht entfernt werden."
                    )
                }
        }
    }

    /**
     * Any edit clears fieldErrors, so markers from the last failed save vanish as soon as the user
     * types.
     */
    fun update(form: ProfileFormState) {
        _state.value = _state.value.copy(form = form, fieldErrors = emptyMap(), error = null, message = null)
    }

    /**
     * Validation runs synchronously on a snapshot of the form; the same snapshot is later sent and
     * used to rebuild the state.
     */
    fun save() {
        val form = _state.value.form
        val errors = buildMap {
            if (form.name.isBlank()) put("name", "Bitte geben Sie Ihren Namen ein.")
            if (!isValidEmail(form.email)) put("email", "Bitte geben Sie eine gültige E-Mail-Adresse ein.")
            if (form.birthDate.isNotBlank() && !isValidIsoDate(form.birthDate)) {
                put("birthDate", "Bitte verwenden Sie das Format JJJJ-MM-TT.")
            }
            // Password checks apply only if any of the three password fields has content. Example:
            // only confirmPassword "abc" gives errors for currentPassword, for newPassword being
            // blank, and for confirmPassword because "" != "abc".
            val hasPasswordChange = form.currentPassword.isNotBlank() || form.newPassword.isNotBlank() || form.confirmPassword.isNotBlank()
            if (hasPasswordChange) {
                if (form.currentPassword.isBlank()) put("currentPassword", "Bitte geben Sie Ihr aktuelles Passwort ein.")
                if (form.newPassword.isBlank()) {
                    put("newPassword", "Bitte geben Sie ein neues Passwort ein.")
                } else if (form.newPassword.length < 6) {
                    put("newPassword", "Das neue Passwort muss mindestens 6 Zeichen lang sein.")
                }
                if (form.newPassword != form.confirmPassword) put("confirmPassword", "Die neuen Passwörter stimmen nicht überein.")
            }
        }

        // Stops before any request is made; each map key names the field whose marker the UI
        // shows, and error carries the general notice.
        if (errors.isNotEmpty()) {
            _state.value = _state.value.copy(
                fieldErrors = errors,
                error = "Bitte prüfen Sie die markierten Felder.",
                message = null
            )
            return
        }

        viewModelScope.launch {
            _state.value = _state.value.copy(saving = true, error = null, message = null)
            // Name and email are trimmed; blank phone and birth date become null; password fields
            // are sent untrimmed and blank ones as null. confirmPassword is only compared locally
            // and never sent.
            repository.save(
                ProfileUpdateRequest(
                    name = form.name.trim(),
                    email = form.email.trim(),
                    phone = form.phone.trim().ifBlank { null },
                    geburtsdatum = form.birthDate.trim().ifBlank { null },
                    visibility = ProfileVisibilityDto(
                        showEmail = form.showEmail,
                        showPhone = form.showPhone,
                        showAddress = form.showAddress,
                        showBirthday = form.showBirthday
                    ),
                    currentPassword = form.currentPassword.ifBlank { null },
                    newPassword = form.newPassword.ifBlank { null }
                )
            )
                .onSuccess { response ->
                    val user = response.user
                    // If the server returns no user or no visibility, the toggles keep what the
                    // user submitted.
                    val visibility = user?.visibility ?: ProfileVisibilityDto(
                        showEmail = form.showEmail,
                        showPhone = form.showPhone,
                        showAddress = form.showAddress,
                        showBirthday = form.showBirthday
                    )
                    // A new state replaces the old one, so passkeys must be carried over
                    // explicitly and saving returns to its default. The password fields are
                    // cleared after a successful save.
                    _state.value = ProfileUiState(
                        form = form.copy(
                            name = user?.name ?: form.name.trim(),
                            email = user?.email ?: form.email.trim(),
                            phone = user?.phone ?: form.phone.trim(),
                            birthDate = user?.geburtsdatum ?: form.birthDate.trim(),
                            showEmail = visibility.showEmail,
                            showPhone = visibility.showPhone,
                            showAddress = visibility.showAddress,
                            showBirthday = visibility.showBirthday,
                            currentPassword = "",
                            newPassword = "",
                            confirmPassword = ""
                        ),
                        passkeys = _state.value.passkeys,
                        fieldErrors = emptyMap(),
                        loading = false,
                        message = response.message ?: "Profil erfolgreich aktualisiert."
                    )
                }
                .onFailure {
                    // On failure the form, passwords included, stays as entered so the user can
                    // retry.
                    _state.value = _state.value.copy(
                        saving = false,
                        error = it.message ?: "Profil konnte nicht gespeichert werden."
                    )
                }
        }
    }
}
