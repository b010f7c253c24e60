/*
 * Pairs a success flag with images and GalleryPaginationDto paging data, all defaulted.
 */
package de.valvitor.data

data class GalleryListResponse(
    val success: Boolean = false,
    val images: List<GalleryImageDto> = emptyList(),
    val pagination: GalleryPaginationDto = GalleryPaginationDto()
)
