package de.valvitor.data

/**
 * A login account as the CMS user list returns it; roles are the plain role names (admin,
 * vorstand, newsletter, trainer).
 */
data class CmsUserDto(
    val id: String = "",
    val name: String = "",
    val email: String = "",
    val active: Boolean = false,
    val roles: List<String> = emptyList(),
    val lastLogin: String? = null
)
