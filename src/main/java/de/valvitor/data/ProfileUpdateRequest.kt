/*
 * Name, email and visibility must be given; phone, geburtsdatum and both password fields default
 * to null.
 */
package de.valvitor.data

data class ProfileUpdateRequest(
    val name: String,
    val email: String,
    val phone: String? = null,
    val geburtsdatum: String? = null,
    val visibility: ProfileVisibilityDto,
    val currentPassword: String? = null,
    val newPassword: String? = null
)
