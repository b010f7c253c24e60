/*
 * Holds a PDF URL and text content, both defaulting to empty strings.
 */
package de.valvitor.data

data class SatzungDto(
    val pdfUrl: String = "",
    val content: String = "",
)
