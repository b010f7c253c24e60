/*
 * Wraps the source URL of imported QTTR values, empty by default.
 */
package de.valvitor.data

data class QttrSourceDto(
    val url: String = "",
)
