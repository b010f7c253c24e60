/*
 * Immutable profile form values: contact fields, visibility flags and password-change inputs.
 */
package de.valvitor.ui.screens.profile

/**
 * Defaults give empty text and every visibility flag on except address.
 */
data class ProfileFormState(
  val name: String = "",
  val email: String = "",
  val phone: String = "",
  val birthDate: String = "",
  val showEmail: Boolean = true,
  val showPhone: Boolean = true,
  val showAddress: Boolean = false,
  val showBirthday: Boolean = true,
  val currentPassword: String = "",
  val newPassword: String = "",
  val confirmPassword: String = ""
)
