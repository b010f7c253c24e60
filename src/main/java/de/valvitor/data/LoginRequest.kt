/*
 * Login payload in which email and password are required, while client and deviceName fall back to
 * fixed defaults.
 */
package de.valvitor.data

data class LoginRequest(
    val email: String,
    val password: String,
    val client: String = "android",
    val deviceName: String = "Sample Club Android-App",
)
