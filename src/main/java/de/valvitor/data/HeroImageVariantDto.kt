/*
 * Groups one hero image's sources under a key as mobile and desktop WebP strings plus a fallback
 * string.
 */
package de.valvitor.data

data class HeroImageVariantDto(
    val key: String = "",
    val mobileWebp: String = "",
    val desktopWebp: String = "",
    val fallback: String = "",
)
