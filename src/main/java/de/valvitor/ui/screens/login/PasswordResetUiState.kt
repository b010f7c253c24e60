/*
 * Holds the reset form's email, field errors, progress and outcome messages.
 */
package de.valvitor.ui.screens.login

data class PasswordResetUiState(
    val email: String = "",
    val fieldErrors: Map<String, String> = emptyMap(),
    val loading: Boolean = false,
    val error: String? = null,
    val message: String? = null,
)
