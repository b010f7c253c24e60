/*
 * Shows a busy spinner above a caption in a full-width column, padded 28 dp on each side and
 * centered horizontally; callers pass their own message or keep the German default.
 */
package de.valvitor.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.primary600

@Composable
fun LoadingState(message: String = "Daten werden geladen...") {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = primary600)
        // The 12 dp top padding keeps the caption clear of the spinner above it, and it uses the
        // accent color while the spinner uses the primary one.
        Text(message, modifier = Modifier.padding(top = 12.dp), color = accent500)
    }
}
