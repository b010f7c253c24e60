/*
 * Carries the list of hero image variants, which is empty when none are given.
 */
package de.valvitor.data

data class HeroImagesResponse(
    val variants: List<HeroImageVariantDto> = emptyList(),
)
