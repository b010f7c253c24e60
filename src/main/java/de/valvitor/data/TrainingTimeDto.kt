/*
 * A time slot whose string fields default to empty strings, with only info allowed to be null.
 */
package de.valvitor.data

data class TrainingTimeDto(
    val id: String = "",
    val tag: String = "",
    val von: String = "",
    val bis: String = "",
    val gruppe: String = "",
    val info: String? = null,
)
