/*
 * Birthday visibility chosen at registration, required with no default value.
 */
package de.valvitor.data

data class RegistrationVisibility(
    val showBirthday: Boolean,
)
