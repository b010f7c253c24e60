/*
 * Bundles the form with keyed field errors, a sending flag, and a nullable message, error and PDF
 * URI.
 */
package de.valvitor.ui.screens.membership

data class MembershipUiState(
    val form: MembershipFormState = MembershipFormState(),
    val fieldErrors: Map<String, String> = emptyMap(),
    val sending: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val pdfUri: String? = null,
)
