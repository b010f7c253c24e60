/*
 * Holds one member record as plain values; every field has a default, so an instance can be built
 * with no arguments.
 */
package de.valvitor.data

/**
 * Equality and copy cover all sixteen fields; birthday and geburtsdatum are stored independently.
 */
data class MemberDto(
    val id: String? = null,
    val name: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val birthday: String? = null,
    val geburtsdatum: String? = null,
    val source: String = "",
    val notes: String = "",
    val hasLogin: Boolean = false,
    val editable: Boolean = false,
    val isMannschaftsspieler: Boolean = false,
    val hasHallKey: Boolean = false,
    val loginRoles: List<String> = emptyList()
)
