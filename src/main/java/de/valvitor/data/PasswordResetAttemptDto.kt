/*
 * Records one password reset attempt: its request id, start time, masked email, IP, a failed flag
 * and its steps.
 */
package de.valvitor.data

data class PasswordResetAttemptDto(
    val requestId: String = "",
    val startedAt: String? = null,
    val emailMasked: String? = null,
    val ip: String? = null,
    val failed: Boolean = false,
    val steps: List<PasswordResetStepDto> = emptyList()
)
