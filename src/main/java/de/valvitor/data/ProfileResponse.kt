/*
 * With no arguments this is an unsuccessful result that has no message and no user.
 */
package de.valvitor.data

data class ProfileResponse(
    val success: Boolean = false,
    val message: String? = null,
    val user: ProfileUserDto? = null
)
