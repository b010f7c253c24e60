/*
 * Drives the newsletter screen by loading groups on creation, applying form edits, and validating
 * then sending subscribe or unsubscribe requests. Every change goes through one MutableStateFlow
 * that the UI reads as state, and each step replaces the whole NewsletterUiState with a copy. Form
 * edits only remove field errors, while submit rebuilds them from scratch before any request
 * starts.
 */
package de.valvitor.ui.screens.newsletter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.AuthMessageResponse
import de.valvitor.repositories.NewsletterRepository
import de.valvitor.ui.components.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewsletterViewModel @Inject constructor(
    private val repository: NewsletterRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(NewsletterUiState())
    val state: StateFlow<NewsletterUiState> = _state

    init {
        loadGroups()
    }

    fun loadGroups() {
        viewModelScope.launch {
            // Clears an earlier load error so that a retry shows only the new outcome.
            _state.value = _state.value.copy(loading = true, error = null)
            repository.groups()
                .onSuccess { _state.value = _state.value.copy(groups = it.groups, loading = false) }
                .onFailure { _state.value = _state.value.copy(loading = false, error = it.message ?: "Newsletter konnten nicht geladen werden.") }
        }
    }

    fun update(form: NewsletterFormState) {
        _state.value = _state.value.copy(
            form = form,
            // Drop field errors that the new form values have resolved
            fieldErrors = _state.value.fieldErrors.filterKeys {
                // Keeps a key only while its field is still invalid. For example, an email error
                // is dropped once the email is non-blank and passes isValidEmail, and unknown keys
                // are always kept.
                when (it) {
                    "selectedGroupId" -> form.selectedGroupId.isBlank()
                    "email" -> form.email.isBlank() || !form.email.isValidEmail()
                    else -> true
                }
            },
            error = null,
            message = null,
        )
    }

    fun subscribe() = submit(repository::subscribe)
    /**
     * Unsubscribe takes no name, so the third argument is ignored to fit submit's signature.
     */
    fun unsubscribe() = submit { groupId, email, _ -> repository.unsubscribe(groupId, email) }

    /**
     * Validates synchronously and returns without launching when a field is invalid, so no request
     * starts with a blank group or an invalid email.
     */
    private fun submit(action: suspend (String, String, String) -> Result<AuthMessageResponse>) {
        val current = _state.value
        val form = current.form
        val errors = buildMap {
            if (form.selectedGroupId.isBlank()) put("selectedGroupId", "Bitte Newsletter auswählen.")
            if (!form.email.isValidEmail()) put("email", "Bitte gültige E-Mail-Adresse eingeben.")
        }
        if (errors.isNotEmpty()) {
            // Replaces field errors rather than merging them, so only the currently failing fields
            // are marked.
            _state.value = current.copy(fieldErrors = errors, error = "Bitte prüfen Sie die markierten Felder.")
            return
        }
        viewModelScope.launch {
            // Starts from the snapshot taken before validation and sends exactly the values that
            // were validated.
            _state.value = current.copy(submitting = true, error = null, message = null)
            action(form.selectedGroupId, form.email, form.name)
                .onSuccess {
                    // Edits made while the request ran are discarded along with the cleared form.
                    _state.value = _state.value.copy(
                        form = NewsletterFormState(),
                        fieldErrors = emptyMap(),
                        loading = false,
                        submitting = false,
                        message = it.message ?: "Vorgang erfolgreich.",
                    )
                }
                .onFailure { _state.value = _state.value.copy(submitting = false, error = it.message ?: "Vorgang fehlgeschlagen.") }
        }
    }
}
