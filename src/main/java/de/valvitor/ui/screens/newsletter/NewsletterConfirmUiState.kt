/*
 * Immutable snapshot of the confirmation screen: loading flag, success message or error.
 */
package de.valvitor.ui.screens.newsletter

data class NewsletterConfirmUiState(
    val loading: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
