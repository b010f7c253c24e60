/*
 * Holds the members list state, starting in loading with no members, error or query.
 */
package de.valvitor.ui.screens.memberarea

import de.valvitor.data.MemberDto

data class MembersUiState(
    val members: List<MemberDto> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
    val query: String = "",
)
