package de.valvitor.ui.theme

/*
 * The lower-case names the screens import for the palette in Color.kt. They live in their own
 * file because Color.kt's getters for Accent100 and accent100 would share one JVM name there.
 */
val accent100 = Accent100
/**
 * Only these shades have lower-case names; others need the capitalized vals.
 */
val accent500 = Accent500
val accent700 = Accent700
val accent900 = Accent900
val primary100 = Primary100
val primary600 = Primary600
val primary900 = Primary900
