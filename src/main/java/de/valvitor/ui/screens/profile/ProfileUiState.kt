/*
 * Bundles the profile screen's state into one immutable value: form, passkeys, field errors,
 * progress flags and messages.
 */
package de.valvitor.ui.screens.profile

import de.valvitor.data.PasskeyDto

/**
 * A fresh instance starts with loading true, the other flags false, and error and message null.
 */
data class ProfileUiState(
  val form: ProfileFormState = ProfileFormState(),
  val passkeys: List<PasskeyDto> = emptyList(),
  val fieldErrors: Map<String, String> = emptyMap(),
  val loading: Boolean = true,
  val saving: Boolean = false,
  val passkeyLoading: Boolean = false,
  val error: String? = null,
  val message: String? = null
)
