/*
 * Display data for one gallery picture, with separate preview and full-image URLs.
 */
package de.valvitor.repositories

data class GalleryImage(
    val id: String,
    val title: String,
    val description: String,
    val isPublic: Boolean,
    val uploadedAt: String?,
    val previewUrl: String,
    val imageUrl: String,
)
