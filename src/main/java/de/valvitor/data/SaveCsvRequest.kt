/*
 * Pairs a CSV filename with its full text content; both fields are required.
 */
package de.valvitor.data

data class SaveCsvRequest(
    val filename: String,
    val content: String
)
