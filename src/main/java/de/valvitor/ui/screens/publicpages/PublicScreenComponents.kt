/*
 * Shared Compose building blocks for public pages: a scrolling page shell, white cards, and
 * loading, empty and error states, plus a helper that opens links. PublicPage puts its header into
 * the first lazy item and then runs the caller's lambda, so the caller's items follow the header.
 * PublicEmpty and PublicError are untitled PublicCard instances. openPublicUri turns a link value
 * into an absolute URL and hands it to the system with a view intent.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.BuildConfig
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.components.RichText
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

@Composable
fun PublicPage(
    navController: NavController,
    showBackButton: Boolean,
    title: String,
    subtitle: String? = null,
    content: LazyListScope.() -> Unit,
) {
    // The 16dp spacing applies between the header item and each item that content adds.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The back button, title and subtitle share one lazy item, so the 16dp item spacing does
        // not separate them.
        item {
            if (showBackButton) {
                // Pops the caller's NavController and ignores whether anything was popped.
                TextButton(onClick = { navController.popBackStack() }) { Text("Zurück") }
            }
            Text(title, style = MaterialTheme.typography.displayLarge, color = accent900, modifier = Modifier.padding(top = 18.dp))
            subtitle?.let { Text(it, color = accent500, modifier = Modifier.padding(top = 8.dp)) }
        }
        // Runs in the LazyColumn scope, so the items added here come after the header item.
        content()
    }
}

@Composable
fun PublicCard(title: String? = null, content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        shadowElevation = 2.dp,
    ) {
        // fillMaxWidth makes every card span the available width, whatever its content.
        Column(Modifier.fillMaxWidth().padding(17.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
            title?.let { Text(it, style = MaterialTheme.typography.titleLarge, color = accent900) }
            content()
        }
    }
}

@Composable
fun PublicLoading() = LoadingState()

@Composable
fun PublicEmpty(text: String) = PublicCard {
    Text(text, color = accent500)
}

@Composable
fun PublicError(message: String, retry: () -> Unit) = PublicCard {
    Text(message, color = MaterialTheme.colorScheme.error)
    // retry is passed straight to onClick, so every tap calls it again.
    Button(onClick = retry, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text("Erneut versuchen") }
}

@Composable
fun HtmlContent(html: String) = RichText(html)

// Relative paths are resolved against the public website
fun Context.openPublicUri(value: String) {
    val absUrl = if (value.startsWith("http://") || value.startsWith("https://") || value.startsWith("mailto:")) value
    else "${BuildConfig.SERVER_BASE_URL.trimEnd('/')}/${value.trimStart('/')}"
    // Without an app for the link (no browser, no mail app) a short note is shown instead.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(absUrl)))
    } catch (e: ActivityNotFoundException) {
        // Only ActivityNotFoundException is caught. Any other failure from startActivity still
        // propagates.
        Toast.makeText(this, "Keine App zum Öffnen dieses Links gefunden.", Toast.LENGTH_LONG).show()
    }
}
