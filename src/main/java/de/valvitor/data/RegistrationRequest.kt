/*
 * Registration payload where only phone is optional and visibility covers just the birthday flag.
 */
package de.valvitor.data

data class RegistrationRequest(
    val name: String,
    val email: String,
    val phone: String? = null,
    val password: String,
    val geburtsdatum: String,
    val visibility: RegistrationVisibility,
)
