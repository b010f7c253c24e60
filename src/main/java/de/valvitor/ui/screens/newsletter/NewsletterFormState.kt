/*
 * Holds the newsletter form's input values, each starting empty.
 */
package de.valvitor.ui.screens.newsletter

data class NewsletterFormState(
    val selectedGroupId: String = "",
    val email: String = "",
    val name: String = "",
)
