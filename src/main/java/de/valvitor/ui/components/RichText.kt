/*
 * Shows an HTML string inside Compose by hosting a classic TextView: the factory creates and
 * styles the view once, and the update block parses the current html into spans and sets it as the
 * view's text whenever it runs.
 */
package de.valvitor.ui.components

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import de.valvitor.ui.theme.Accent700

/** Rendert HTML-Inhalte nativ in einer TextView mit anklickbaren Links. */
@Composable
fun RichText(
    html: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                textSize = 17f
                setTextColor(Accent700.toArgb())
                // Without this movement method, link spans from the parsed HTML would render but
                // not react to taps.
                movementMethod = LinkMovementMethod.getInstance()
                // Adds no fixed extra spacing and multiplies each line's height by 1.2.
                setLineSpacing(0f, 1.2f)
            }
        },
        update = { textView ->
            textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        },
    )
}
