package de.valvitor.ui.screens.gallery

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.valvitor.repositories.GalleryImage
import de.valvitor.ui.components.FormMessages
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

/**
 * The picture gallery: a grid of previews, the full image with its texts on tap, and for admins
 * and the board an upload form (image, required title, description, public switch).
 */
@Composable
fun GalleryScreen(model: GalleryViewModel = hiltViewModel()) {
    // The view model has no init, so the screen starts the first load.
    LaunchedEffect(Unit) { model.load() }
    val images by model.images.collectAsState()
    val loading by model.loading.collectAsState()
    val error by model.error.collectAsState()
    val uploading by model.uploading.collectAsState()
    val message by model.message.collectAsState()
    val canUpload by model.canUpload.collectAsState()
    var opened by remember { mutableStateOf<GalleryImage?>(null) }
    // A span of 2 equals the two fixed columns, so the header, form and messages each take a full
    // row.
    val full = GridItemSpan(2)

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize().background(Accent50),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(span = { full }) {
            Column {
                Text("Galerie", style = MaterialTheme.typography.displayLarge, color = accent900)
                Text("Bilder aus dem Vereinsleben", color = accent500, modifier = Modifier.padding(top = 5.dp))
            }
        }
        // The upload form is composed only while canUpload is true.
        if (canUpload) item(span = { full }) { UploadForm(uploading) { uri, title, description, isPublic -> model.upload(uri, title, description, isPublic) } }
        item(span = { full }) { Column { FormMessages(error, message) } }
        when {
            // Branch order matters. The spinner and retry button appear only while the list is
            // empty, so a reload or failed reload keeps showing the loaded images and reports
            // errors only through FormMessages.
            loading && images.isEmpty() -> item(span = { full }) { LoadingState("Bilder werden geladen...") }
            error != null && images.isEmpty() -> item(span = { full }) {
                Button(onClick = model::load, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text("Erneut versuchen") }
            }
            images.isEmpty() -> item(span = { full }) { Text("Noch keine Bilder vorhanden.", color = accent700) }
            else -> items(images, key = { it.id }) { image ->
                Surface(shape = RoundedCornerShape(10.dp), color = Color.White, shadowElevation = 2.dp, modifier = Modifier.clickable { opened = image }) {
                    Column {
                        // The preview is cropped to 4:3 so cells line up. The dialog shows the
                        // full imageUrl with Fit, so nothing is cut off there.
                        AsyncImage(image.previewUrl, image.title, Modifier.fillMaxWidth().aspectRatio(4f / 3f), contentScale = ContentScale.Crop)
                        Text(image.title, Modifier.padding(8.dp), color = accent900)
                    }
                }
            }
        }
    }

    // The dialog keeps the GalleryImage it was opened with, even if the list reloads meanwhile.
    opened?.let { image ->
        AlertDialog(
            onDismissRequest = { opened = null },
            confirmButton = { TextButton(onClick = { opened = null }) { Text("Schließen") } },
            title = { Text(image.title) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    AsyncImage(image.imageUrl, image.title, Modifier.fillMaxWidth(), contentScale = ContentScale.Fit)
                    // A blank description shows no text at all.
                    if (image.description.isNotBlank()) Text(image.description, color = accent700)
                }
            },
        )
    }
}

@Composable
private fun UploadForm(uploading: Boolean, onUpload: (Uri, String, String, Boolean) -> Unit) {
    // This state lives in a lazy grid item, so it is reset if the item leaves composition.
    var picked by remember { mutableStateOf<Uri?>(null) }
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var isPublic by remember { mutableStateOf(true) }
    var titleError by remember { mutableStateOf<String?>(null) }
    // A cancelled picker returns null, which keeps the earlier selection.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) picked = uri }
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Bild hochladen", style = MaterialTheme.typography.titleLarge, color = accent900)
            OutlinedButton(onClick = { picker.launch("image/*") }) { Text(if (picked == null) "Bild auswählen" else "Anderes Bild auswählen") }
            picked?.let { Text("Ausgewählt: ${it.lastPathSegment}", color = accent500) }
            ValidatedTextField(title, { title = it; titleError = null }, "Titel *", error = titleError)
            ValidatedTextField(description, { description = it }, "Beschreibung", singleLine = false, minLines = 2)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Switch(checked = isPublic, onCheckedChange = { isPublic = it })
                Text("Öffentlich sichtbar", color = accent700)
            }
            // The button needs only a picked image, so a blank title still reaches onClick and
            // shows the title error. The title is passed untrimmed, and the form is not cleared
            // after onUpload.
            Button(
                onClick = {
                    val uri = picked
                    if (title.isBlank()) titleError = "Bitte einen Titel eintragen."
                    if (uri != null && title.isNotBlank()) onUpload(uri, title, description, isPublic)
                },
                enabled = picked != null && !uploading,
                colors = ButtonDefaults.buttonColors(containerColor = primary600),
            ) {
                // The progress indicator appears inside the button, which stays disabled while
                // uploading.
                if (uploading) CircularProgressIndicator(Modifier.padding(end = 8.dp).size(16.dp), color = Color.White, strokeWidth = 2.dp)
                Text(if (uploading) "Wird hochgeladen..." else "Hochladen")
            }
        }
    }
}
