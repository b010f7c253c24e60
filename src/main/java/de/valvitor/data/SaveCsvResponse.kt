/*
 * Reports a CSV save result: a success flag (false by default), an optional message, and two
 * written-to lists that start empty.
 */
package de.valvitor.data

data class SaveCsvResponse(
    val success: Boolean = false,
    val message: String? = null,
    val writtenTo: List<String> = emptyList(),
    val jsonWrittenTo: List<String> = emptyList()
)
