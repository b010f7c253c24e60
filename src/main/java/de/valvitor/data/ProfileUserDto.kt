/*
 * Every field has a default, so an instance can be built with no arguments: strings are blank,
 * visibility is default-constructed, roles is empty, and id and role are null.
 */
package de.valvitor.data

data class ProfileUserDto(
    val id: String? = null,
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val geburtsdatum: String = "",
    val visibility: ProfileVisibilityDto = ProfileVisibilityDto(),
    val roles: List<String> = emptyList(),
    val role: String? = null
)
