/*
 * QTTR import result where every field has a default, and rowCount is stored apart from rows.
 */
package de.valvitor.data

data class QttrValuesResponse(
    val format: String = "",
    val importedAt: String = "",
    val source: QttrSourceDto = QttrSourceDto(),
    val title: String? = null,
    val headerCount: Int = 0,
    val rowCount: Int = 0,
    val rows: List<QttrRowDto> = emptyList(),
)
