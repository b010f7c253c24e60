/*
 * Holds the appointments list in a server response.
 */
package de.valvitor.data

data class TermineResponse(
    val success: Boolean = true,
    val termine: List<TerminDto> = emptyList()
)
