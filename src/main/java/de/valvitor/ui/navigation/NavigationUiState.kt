/*
 * Carries navigation data and derives access flags from the role set; each check is an exact,
 * case-sensitive string match, so an empty set grants none of them.
 */
package de.valvitor.ui.navigation

import de.valvitor.repositories.Mannschaft

data class NavigationUiState(
    val teams: List<Mannschaft> = emptyList(),
    val hasGalleryImages: Boolean = false,
    val loggedIn: Boolean = false,
    val roles: Set<String> = emptySet(),
    val connectionNote: String? = null,
) {
    val isAdmin: Boolean
        get() = roles.contains("admin")

    val canAccessFullCms: Boolean
        get() = roles.any { it in setOf("admin", "vorstand") }

    val canAccessNewsletter: Boolean
        get() = roles.any { it in setOf("admin", "vorstand", "newsletter") }

    val canAccessContactRequests: Boolean
        get() = roles.any { it in setOf("admin", "vorstand", "trainer") }

    /**
     * True when the set holds any of admin, vorstand, newsletter or trainer; roles {trainer}
     * yields true through contact requests alone.
     */
    val canAccessCms: Boolean
        get() = canAccessFullCms || canAccessNewsletter || canAccessContactRequests

    /**
     * True even with no gallery images whenever newsletter access applies, for example roles
     * {vorstand}.
     */
    val showGallery: Boolean
        get() = hasGalleryImages || canAccessNewsletter
}
