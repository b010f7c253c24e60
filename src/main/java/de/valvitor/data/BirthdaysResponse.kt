/*
 * Wraps a success flag and a list of BirthdayDto entries, empty by default.
 */
package de.valvitor.data

data class BirthdaysResponse(
    val success: Boolean = false,
    val birthdays: List<BirthdayDto> = emptyList()
)
