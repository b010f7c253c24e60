/*
 * Immutable snapshot of the appointments screen, starting in the loading state.
 */
package de.valvitor.ui.screens.termine

import de.valvitor.data.TerminDto

data class TermineUiState(
    val loading: Boolean = true,
    val termine: List<TerminDto> = emptyList(),
    val error: String? = null)
