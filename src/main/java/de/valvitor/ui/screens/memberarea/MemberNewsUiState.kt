/*
 * Holds the news list state; starts loading with an empty list and no error.
 */
package de.valvitor.ui.screens.memberarea

import de.valvitor.data.NewsDto

data class MemberNewsUiState(
    val news: List<NewsDto> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
)
