/*
 * Registration screen snapshot: form inputs, per-field errors keyed by field name, request status.
 */
package de.valvitor.ui.screens.login

data class RegisterUiState(
    val form: RegisterFormState = RegisterFormState(),
    val fieldErrors: Map<String, String> = emptyMap(),
    val loading: Boolean = false,
    val error: String? = null,
    val message: String? = null,
)
