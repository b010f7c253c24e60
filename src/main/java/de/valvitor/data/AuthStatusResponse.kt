/*
 * Holds login state, the user and roles; every field defaults to a logged-out, empty value.
 */
package de.valvitor.data

data class AuthStatusResponse(
    val isLoggedIn: Boolean = false,
    val user: AuthUserDto? = null,
    val roles: List<String> = emptyList(),
    val role: String? = null
)
