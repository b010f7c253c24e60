/*
 * Defines the app's colour constants: two ten-step scales, Primary and Accent, numbered 50 to 900,
 * plus role colours that Theme.kt feeds into its colour schemes.
 */
package de.valvitor.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB, so the leading FF makes the colour fully opaque.
 */
val Primary50 = Color(0xFFFEF2F2)
val Primary100 = Color(0xFFFEE2E2)
val Primary200 = Color(0xFFFECACA)
val Primary300 = Color(0xFFFCA5A5)
val Primary400 = Color(0xFFF87171)
val Primary500 = Color(0xFFEF4444)
val Primary600 = Color(0xFFDC2626)
val Primary700 = Color(0xFFB91C1C)
val Primary800 = Color(0xFF991B1B)
val Primary900 = Color(0xFF7F1D1D)

val Accent50 = Color(0xFFFAFAFA)
val Accent100 = Color(0xFFF4F4F5)
val Accent200 = Color(0xFFE4E4E7)
val Accent300 = Color(0xFFD4D4D8)
val Accent400 = Color(0xFFA1A1AA)
val Accent500 = Color(0xFF71717A)
val Accent600 = Color(0xFF52525B)
val Accent700 = Color(0xFF3F3F46)
val Accent800 = Color(0xFF27272A)
val Accent900 = Color(0xFF18181B)

val AppBackground = Color(0xFFFFFFFF)
/**
 * Aliases Accent50, so editing Accent50 also changes the light scheme's surface.
 */
val AppSurface = Accent50
val AppOnPrimary = Color(0xFFFFFFFF)
val AppError = Color(0xFFB00020)
