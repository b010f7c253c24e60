/*
 * Builds a light and a dark Material 3 colour scheme from the palette and wraps content in a
 * MaterialTheme that uses one of them. Colour roles not set here keep the library's defaults.
 */
package de.valvitor.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColors = lightColorScheme(
    primary = Primary500,
    onPrimary = AppOnPrimary,
    primaryContainer = Primary100,
    secondary = Accent500,
    background = AppBackground,
    surface = AppSurface,
    error = AppError
)

private val DarkColors = darkColorScheme(
    primary = Primary300,
    onPrimary = AppOnPrimary,
    primaryContainer = Primary700,
    secondary = Accent300,
    background = Accent900,
    surface = Accent800,
    error = AppError
)

@Composable
fun HarheimerTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // darkTheme defaults to false, so callers get the light scheme unless they pass true.
    val colorScheme = if (darkTheme) DarkColors else LightColors
    val typography = AppTypography
    // Passing MaterialTheme.shapes keeps the shapes of any enclosing theme, or the library
    // defaults.
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = MaterialTheme.shapes,
        typography = typography,
        content = content
    )
}
