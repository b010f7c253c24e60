/*
 * Builds a Material 3 type scale from font families declared here; each style fixes family,
 * weight, size and line height, with headings in Bold or ExtraBold and body text in Medium.
 */
package de.valvitor.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.unit.sp
import de.valvitor.R

/**
 * Registered with only the default normal weight, so the Medium and SemiBold requests below are
 * resolved by Compose's closest-weight matching against this single entry.
 */
val InterFamily = FontFamily(
    Font(R.font.inter_variable),
)

/**
 * The same variable font file is registered under three weights, so SemiBold, Bold and ExtraBold
 * requests each find an exact entry.
 */
val MontserratFamily = FontFamily(
    Font(R.font.montserrat_variable, FontWeight.SemiBold),
    Font(R.font.montserrat_variable, FontWeight.Bold),
    Font(R.font.montserrat_variable, FontWeight.ExtraBold),
)

// Kopfzeilen: System-Sans-Serif; Body/Etiketten/Schaltflächen: Inter.
val HeaderFamily: GenericFontFamily =
    FontFamily.SansSerif

/**
 * Every display, headline and title style sets its line height exactly 6 sp above its font size,
 * for example 28 sp on 34 sp; body styles add 6 to 8 sp and label styles add 5 sp.
 */
val AppTypography = Typography(
    displayLarge = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.ExtraBold, fontSize = 32.sp, lineHeight = 38.sp),
    headlineLarge = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 34.sp),
    headlineMedium = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 30.sp),
    headlineSmall = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 26.sp),
    titleLarge = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 28.sp),
    titleMedium = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp, lineHeight = 24.sp),
    titleSmall = TextStyle(fontFamily = HeaderFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 22.sp),
    bodyLarge = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.Medium, fontSize = 17.sp, lineHeight = 25.sp),
    bodyMedium = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.Medium, fontSize = 15.sp, lineHeight = 22.sp),
    bodySmall = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp),
    labelLarge = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.SemiBold, fontSize = 15.sp, lineHeight = 20.sp),
    labelMedium = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp, lineHeight = 19.sp),
    labelSmall = TextStyle(fontFamily = InterFamily, fontWeight = FontWeight.SemiBold, fontSize = 13.sp, lineHeight = 18.sp),
)
