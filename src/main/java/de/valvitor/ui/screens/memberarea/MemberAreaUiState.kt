/*
 * Holds the birthday list, loading flag and error text; starts loading with nothing shown.
 */
package de.valvitor.ui.screens.memberarea

import de.valvitor.data.BirthdayDto

data class MemberAreaUiState(
    val birthdays: List<BirthdayDto> = emptyList(),
    val loadingBirthdays: Boolean = true,
    val birthdayError: String? = null,
)
