/*
 * Holds the whole newsletter screen state: available groups, form input, per-field error texts,
 * and loading, submitting, error and message flags.
 */
package de.valvitor.ui.screens.newsletter

import de.valvitor.data.NewsletterGroupDto

data class NewsletterUiState(
    val groups: List<NewsletterGroupDto> = emptyList(),
    val form: NewsletterFormState = NewsletterFormState(),
    val fieldErrors: Map<String, String> = emptyMap(),
    val loading: Boolean = true,
    val submitting: Boolean = false,
    val error: String? = null,
    val message: String? = null,
)
