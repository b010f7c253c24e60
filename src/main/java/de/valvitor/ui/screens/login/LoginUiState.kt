/*
 * Immutable snapshot of the login screen's state. A changed state is made by copying it.
 */
package de.valvitor.ui.screens.login

/**
 * Defaults describe a fresh screen that is restoring, logged out and free of errors.
 */
public data class LoginUiState(
  public val email: String = "",
  public val password: String = "",
  public val fieldErrors: Map<String, String> = emptyMap(),
  public val loading: Boolean = false,
  public val restoring: Boolean = true,
  public val loggedIn: Boolean = false,
  public val userName: String? = null,
  public val roles: List<String> = emptyList(),
  public val error: String? = null,
  public val message: String? = null,
)
