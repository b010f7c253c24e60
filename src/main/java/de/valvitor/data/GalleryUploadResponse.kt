/*
 * Wraps an upload result as a success flag plus an optional message and image, both null by
 * default.
 */
package de.valvitor.data

data class GalleryUploadResponse(
    val success: Boolean = false,
    val message: String? = null,
    val image: GalleryUploadImageDto? = null,
)
