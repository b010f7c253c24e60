package de.valvitor.data

/**
 * Body of ApiService.resetPassword. The account is identified by its email alone.
 */
data class ResetPasswordRequest(
    val email: String
)
