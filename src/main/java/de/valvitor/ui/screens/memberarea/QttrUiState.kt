/*
 * Holds the QTTR screen state. loading starts true, so the screen shows as loading until the first
 * result or error arrives.
 */
package de.valvitor.ui.screens.memberarea

import de.valvitor.data.QttrRowDto

data class QttrUiState(
    val rows: List<QttrRowDto> = emptyList(),
    val title: String? = null,
    val importedAt: String? = null,
    val currentUserName: String = "",
    val loading: Boolean = true,
    val error: String? = null,
)
