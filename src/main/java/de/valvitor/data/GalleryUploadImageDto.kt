/*
 * Describes one uploaded gallery image, and every field has a default, so it can be built with no
 * arguments.
 */
package de.valvitor.data

data class GalleryUploadImageDto(
    val id: String = "",
    val title: String = "",
    val isPublic: Boolean = false
)
