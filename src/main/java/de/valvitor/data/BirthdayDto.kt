package de.valvitor.data

/**
 * dayMonth is the display date ("24.12."); inDays counts the days until the birthday, 0 for today.
 */
data class BirthdayDto(
    val name: String = "",
    val dayMonth: String = "",
    val inDays: Int = 0
)
