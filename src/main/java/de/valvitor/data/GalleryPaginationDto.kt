/*
 * Holds paging state for a gallery list, with page starting at 1 and perPage at 10.
 */
package de.valvitor.data

data class GalleryPaginationDto(
    val page: Int = 1,
    val perPage: Int = 10,
    val total: Int = 0,
    val totalPages: Int = 0,
)
