/*
 * Drives newsletter confirmation: confirm checks the token, calls the repository in viewModelScope
 * and publishes each outcome as a fresh NewsletterConfirmUiState through state.
 */
package de.valvitor.ui.screens.newsletter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import de.valvitor.repositories.NewsletterRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewsletterConfirmViewModel @Inject constructor(
    private val repository: NewsletterRepository
) : ViewModel() {
    /**
     * Each transition replaces the whole state, so loading, message and error are never set
     * together.
     */
    private val _state = MutableStateFlow(NewsletterConfirmUiState())
    val state: StateFlow<NewsletterConfirmUiState> = _state

    fun confirm(token: String) {
        // A blank token fails locally without a repository call; for example "  " sets only the
        // error.
        if (token.isBlank()) {
            _state.value = NewsletterConfirmUiState(error = "Bestätigungstoken fehlt.")
            return
        }
        viewModelScope.launch {
            _state.value = NewsletterConfirmUiState(loading = true)
            // Both outcomes fall back to fixed German texts when the returned message is null.
            repository.confirm(token)
                .onSuccess { _state.value = NewsletterConfirmUiState(message = it.message ?: "Newsletter-Anmeldung bestätigt.") }
                .onFailure { _state.value = NewsletterConfirmUiState(error = it.message ?: "Bestätigung fehlgeschlagen.") }
        }
    }
}
