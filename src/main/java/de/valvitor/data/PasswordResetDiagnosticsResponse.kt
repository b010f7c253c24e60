/*
 * Bundles the password reset diagnostics: retention hours, the searched email, the matching users
 * and the attempts.
 */
package de.valvitor.data

/**
 * Each field has a default, so retentionHours is 0 and both lists are empty when unset.
 */
data class PasswordResetDiagnosticsResponse(
    val retentionHours: Int = 0,
    val searchedEmail: String? = null,
    val matchingUsers: List<PasswordResetMatchingUserDto> = emptyList(),
    val attempts: List<PasswordResetAttemptDto> = emptyList()
)
