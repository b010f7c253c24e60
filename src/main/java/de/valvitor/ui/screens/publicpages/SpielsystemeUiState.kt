/*
 * Holds a loading flag, an error message and the loaded Spielsystem list.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.repositories.Spielsystem

data class SpielsystemeUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val systems: List<Spielsystem> = emptyList()
)
