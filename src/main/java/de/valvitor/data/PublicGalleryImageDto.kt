/*
 * Describes one public gallery image by filename and title, both of which default to empty
 * strings.
 */
package de.valvitor.data

data class PublicGalleryImageDto(
    val filename: String = "",
    val title: String = ""
)
