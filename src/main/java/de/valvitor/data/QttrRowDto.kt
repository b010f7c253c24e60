/*
 * One ranking row with current and previous QTTR; name and club default to empty, the rest to
 * null.
 */
package de.valvitor.data

data class QttrRowDto(
    val rank: Int? = null,
    val playerNumber: Int? = null,
    val gender: String? = null,
    val playerName: String = "",
    val clubName: String = "",
    val currentQttr: Int? = null,
    val previousQttr: Int? = null,
    val birthdate: String? = null,
)
