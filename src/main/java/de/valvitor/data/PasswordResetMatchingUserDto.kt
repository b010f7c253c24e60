/*
 * Holds one user's id, name, email, active flag and optional last login; every field has a
 * default.
 */
package de.valvitor.data

data class PasswordResetMatchingUserDto(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val active: Boolean = true,
    val lastLogin: String? = null
)
