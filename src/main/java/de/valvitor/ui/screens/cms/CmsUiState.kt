/*
 * One immutable value with all CMS screen data: busy flags, error and message texts, config, and
 * lists of users, contact requests, newsletters, password-reset records, news and Meisterschaft
 * results.
 */
package de.valvitor.ui.screens.cms

import de.valvitor.data.CmsUserDto
import de.valvitor.data.ConfigResponse
import de.valvitor.data.ContactRequestDto
import de.valvitor.data.NewsDto
import de.valvitor.data.NewsletterDto
import de.valvitor.data.NewsletterGroupDto
import de.valvitor.data.PasswordResetAttemptDto
import de.valvitor.data.PasswordResetMatchingUserDto
import de.valvitor.repositories.MeisterschaftResult

/**
 * Defaults describe the state before any load: loading true, lists empty, texts null, and the
 * password-reset filter set to no search term, failed attempts only and 72 retention hours.
 */
data class CmsUiState(
    val loading: Boolean = true,
    val saving: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val config: ConfigResponse? = null,
    val users: List<CmsUserDto> = emptyList(),
    val contactRequests: List<ContactRequestDto> = emptyList(),
    val newsletters: List<NewsletterDto> = emptyList(),
    val newsletterGroups: List<NewsletterGroupDto> = emptyList(),
    val passwordResetAttempts: List<PasswordResetAttemptDto> = emptyList(),
    val passwordResetMatchingUsers: List<PasswordResetMatchingUserDto> = emptyList(),
    val passwordResetRetentionHours: Int = 72,
    val passwordResetSearchTerm: String = "",
    val passwordResetFailedOnly: Boolean = true,
    val news: List<NewsDto> = emptyList(),
    val meisterschaften: List<MeisterschaftResult> = emptyList(),
)
