/*
 * One gallery image's metadata, with optional upload time and preview filename.
 */
package de.valvitor.data

data class GalleryImageDto(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val isPublic: Boolean = false,
    val uploadedAt: String? = null,
    val previewFilename: String? = null
)
