/*
 * Holds the contact form's three text fields as state flows, checks them on send and submits them
 * through the repository. onName, onEmail and onMessage store the edit and remove that field's
 * error and the result text. send either publishes field errors with a summary, or launches a
 * request that sets sending and result and empties the form on success.
 */
package de.valvitor.ui.screens.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.valvitor.data.ContactRequest
import de.valvitor.repositories.ContactRepository
import de.valvitor.ui.components.isValidEmail
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContactViewModel @Inject constructor(
        private val repo: ContactRepository,
) : ViewModel() {
    private val _name = MutableStateFlow("")
    val name: StateFlow<String> = _name
    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email
    private val _message = MutableStateFlow("")
    val message: StateFlow<String> = _message
    private val _sending = MutableStateFlow(false)
    val sending: StateFlow<Boolean> = _sending
    private val _result = MutableStateFlow<String?>(null)
    val result: StateFlow<String?> = _result
    /**
     * Maps the keys "name", "email" and "message" to a German message; a key is absent when that
     * field has no error.
     */
    private val _fieldErrors = MutableStateFlow<Map<String, String>>(emptyMap())
    val fieldErrors: StateFlow<Map<String, String>> = _fieldErrors

    fun onName(v: String) {
        _name.value = v
        clearFieldError("name")
    }
    fun onEmail(v: String) {
        _email.value = v
        clearFieldError("email")
    }
    fun onMessage(v: String) {
        _message.value = v
        clearFieldError("message")
    }

    fun send() {
        val nameValue = _name.value.trim()
        val emailValue = _email.value.trim()
        val messageValue = _message.value.trim()

        // Each field has its own when, so one field's error never hides another's and each key
        // gets at most one message; for email the empty check comes first, so a blank address
        // never reaches isValidEmail.
        val fieldErrors = buildMap {
            when {
                nameValue.isEmpty() -> put("name", "Bitte geben Sie Ihren Namen ein.")
            }
            when {
                emailValue.isEmpty() -> put("email", "Bitte geben Sie Ihre E-Mail-Adresse ein.")
                !emailValue.isValidEmail() -> put("email", "Bitte geben Sie eine gültige E-Mail-Adresse ein.")
            }
            when {
                messageValue.isEmpty() -> put("message", "Bitte geben Sie eine Nachricht ein.")
                // Length is measured on the trimmed text: "  Hallo!  " trims to 6 characters and
                // is rejected, while 10 or more pass.
                messageValue.length < 10 -> put("message", "Die Nachricht sollte mindestens 10 Zeichen haben.")
            }
        }

        // Any error stops here before a request is made; the new map replaces earlier errors
        // rather than merging with them.
        if (fieldErrors.isNotEmpty()) {
            _fieldErrors.value = fieldErrors
            _result.value = "Bitte prüfen Sie die markierten Felder."
            return
        }

        viewModelScope.launch {
            _sending.value = true
            try {
                val response =
                        repo.sendContact(
                                ContactRequest(
                                        name = nameValue,
                                        email = emailValue,
                                        message = messageValue
                                )
                        )
                // Only a successful response clears the inputs; on an error status the typed text
                // stays for another try.
                if (response.isSuccessful) {
                    _result.value = "Nachricht gesendet"
                    _fieldErrors.value = emptyMap()
                    _name.value = ""
                    _email.value = ""
                    _message.value = ""
                } else {
                    _result.value = "Fehler: ${response.code()}"
                }
            } catch (e: Exception) {
                _result.value = "Netzwerkfehler"
            } finally {
                // Runs after success, an error status or an exception, so sending does not stay
                // true.
                _sending.value = false
            }
        }
    }

    /**
     * Clears result even when the field had no error, so any edit hides the last status message.
     */
    private fun clearFieldError(field: String) {
        if (_fieldErrors.value.containsKey(field)) {
            _fieldErrors.value = _fieldErrors.value - field
        }
        _result.value = null
    }
}
