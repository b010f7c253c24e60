/*
 * Raw registration inputs as typed, with every field kept as text for later validation.
 */
package de.valvitor.ui.screens.login

data class RegisterFormState(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val birthDate: String = "",
    val password: String = "",
    val passwordRepeat: String = "",
    val showBirthday: Boolean = true,
)
