/*
 * Pairs one page of gallery images with the server's pagination details.
 */
package de.valvitor.repositories

import de.valvitor.data.GalleryPaginationDto

data class GalleryPage(
    val images: List<GalleryImage>,
    val pagination: GalleryPaginationDto,
)
