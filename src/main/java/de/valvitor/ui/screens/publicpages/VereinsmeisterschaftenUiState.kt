/*
 * Holds a loading flag, an error message and the list of MeisterschaftResult entries.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.repositories.MeisterschaftResult

data class VereinsmeisterschaftenUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val results: List<MeisterschaftResult> = emptyList()
)
