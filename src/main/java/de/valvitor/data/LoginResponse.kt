package de.valvitor.data

// ---------------- Auth DTOs ----------------
data class LoginResponse(
    val success: Boolean = false,
    val token: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val sessionId: String? = null,
    val user: AuthUserDto? = null,
    val role: String? = null
)
