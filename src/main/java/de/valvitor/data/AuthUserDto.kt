/*
 * Describes one user by id, email, name and role list, each with a default value.
 */
package de.valvitor.data

data class AuthUserDto(
    val id: String? = null,
    val email: String = "",
    val name: String? = null,
    val roles: List<String> = emptyList()
)
