/*
 * Draws a full-width banner of fixed height: a remotely loaded image, a dark gradient over it, a
 * title and subtitle at the left, and a button at the bottom center that runs the caller's
 * callback. Children of the outer Box stack in declaration order, so each later layer paints over
 * the earlier ones. The gradient's alpha bytes 0x66, 0x00 and 0x88 darken the top by about 40% and
 * the bottom by about 53%, and leave the middle clear.
 */
package de.valvitor.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun HeroComponent(
    imageUrl: String,
    title: String,
    subtitle: String,
    ctaText: String,
    onPrimaryCta: () -> Unit,
    heroHeight: Int = 280
) {
    // heroHeight is read as dp, so the default 280 gives a 280dp banner; the matchParentSize
    // layers take their bounds from this Box.
    Box(modifier = Modifier.fillMaxWidth().height(heroHeight.dp)) {
        // Crop scales the image to cover the whole area at its own aspect ratio and cuts off what
        // spills over, so no empty bands show.
        AsyncImage(
            model = imageUrl,
            contentDescription = "Hero Image",
            modifier = Modifier.fillMaxWidth().height(heroHeight.dp),
            contentScale = ContentScale.Crop
        )
        // scrim to improve contrast
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0x66000000),
                            Color(0x00000000),
                            Color(0x88000000)
                        )
                    )
                )
        )

        // This 20dp inset applies to the text and the button alike; the button's extra 16dp bottom
        // padding puts it 36dp above the banner's lower edge.
        Box(modifier = Modifier.matchParentSize().padding(20.dp)) {
            Column(modifier = Modifier.align(Alignment.CenterStart)) {
                // The text color is fixed to white whatever the theme, so its contrast depends on
                // the gradient behind it.
                Text(text = title, color = Color.White, style = MaterialTheme.typography.titleLarge)
                Text(text = subtitle, color = Color.White, style = MaterialTheme.typography.bodyMedium)
            }
            // CTA bottom center
            Surface(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .clip(RoundedCornerShape(12.dp)),
                color = MaterialTheme.colorScheme.primary
            ) {
                // onPrimaryCta is passed straight through and runs once per tap.
                Button(
                    onClick = onPrimaryCta,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) { Text(text = ctaText, modifier = Modifier.padding(horizontal = 12.dp), color = MaterialTheme.colorScheme.onPrimary) }
            }
        }
    }
}
