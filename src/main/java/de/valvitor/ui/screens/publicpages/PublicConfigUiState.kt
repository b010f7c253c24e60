/*
 * Holds a loading flag, an error message and the loaded config.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.data.ConfigResponse

data class PublicConfigUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val config: ConfigResponse? = null
)
