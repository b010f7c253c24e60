/*
 * Holds per-field profile visibility flags, showing all but the address by default.
 */
package de.valvitor.data

data class ProfileVisibilityDto(
    val showEmail: Boolean = true,
    val showPhone: Boolean = true,
    val showAddress: Boolean = false,
    val showBirthday: Boolean = true,
)
