/*
 * Shows a contact form whose state all lives in ContactViewModel: field texts, the sending flag,
 * the result text and per-field errors are collected as Compose state. Edits and the send click go
 * back to the model's handlers, so the screen recomposes whenever those flows emit.
 */
package de.valvitor.ui.screens.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.valvitor.ui.components.ValidatedTextField

@Composable
fun ContactScreen(model: ContactViewModel = hiltViewModel()) {
    val name by model.name.collectAsState()
    val email by model.email.collectAsState()
    val message by model.message.collectAsState()
    val sending by model.sending.collectAsState()
    val result by model.result.collectAsState()
    val fieldErrors by model.fieldErrors.collectAsState()
    Surface(modifier = Modifier.padding(16.dp)) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Errors are looked up by the keys "name", "email" and "message". A missing key gives
            // null, which is passed as the field's error.
            ValidatedTextField(name, model::onName, label = "Name", error = fieldErrors["name"])
            ValidatedTextField(email, model::onEmail, label = "E-Mail", error = fieldErrors["email"])
            ValidatedTextField(
                message,
                model::onMessage,
                label = "Nachricht",
                error = fieldErrors["message"],
                singleLine = false,
                minLines = 4
            )
            // The button is disabled while sending is true, so repeated clicks can't start another
            // send.
            Button(onClick = { model.send() }, enabled = !sending, modifier = Modifier.padding(top = 8.dp)) {
                Text(if (sending) "Sende\u2026" else "Absenden")
            }
            // A delegated property can't be smart-cast, so the null check is followed by !! below.
            if (result != null) {
                Text(result!!, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}
