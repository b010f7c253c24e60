package de.valvitor.ui.screens.cms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

/**
 * The frame of every CMS screen: optional back button, title and description, then the screen's
 * own items.
 */
@Composable
fun CmsPage(navController: NavController, showBack: Boolean, title: String, description: String, content: LazyListScope.() -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Accent50),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            if (showBack) TextButton(onClick = { navController.popBackStack() }) { Text("Zurück", color = primary600) }
            Text(title, style = MaterialTheme.typography.headlineLarge, color = accent900)
            Text(description, color = accent500, modifier = Modifier.padding(top = 4.dp))
        }
        content()
    }
}

/** The loading line of a CMS screen; the first load of CmsViewModel fills every list at once. */
internal fun LazyListScope.cmsLoading(loading: Boolean) {
    if (loading) item { LoadingState("CMS-Daten werden geladen...") }
}

@Composable
internal fun SaveButton(saving: Boolean, label: String = "Speichern", enabled: Boolean = true, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled && !saving, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = primary600)) {
        Text(if (saving) "Speichert..." else label)
    }
}

/** A dialog that asks before an action that cannot be undone. */
@Composable
internal fun ConfirmDialog(title: String, text: String, confirm: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(text) },
        confirmButton = { Button(onClick = { onConfirm(); onDismiss() }) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } },
    )
}
