/*
 * Immutable snapshot of the training screen: loading flag, error text or loaded config.
 */
package de.valvitor.ui.screens.training

import de.valvitor.data.ConfigResponse

data class TrainingUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val config: ConfigResponse? = null
)
