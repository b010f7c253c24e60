package de.valvitor.ui.navigation

import de.valvitor.data.AuthStatusResponse

/**
 * Merges the top-level roles, the single role and the user's roles. The set drops duplicates, a
 * blank role is skipped, and a missing user adds nothing.
 */
internal fun AuthStatusResponse.navigationRoles(): Set<String> =
    buildSet {
        addAll(roles)
        role?.takeIf(String::isNotBlank)?.let { add(it) }
        addAll(user?.roles.orEmpty())
    }
