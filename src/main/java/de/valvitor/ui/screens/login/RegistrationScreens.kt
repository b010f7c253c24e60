/*
 * Compose screens for requesting a password reset and a registration. Each screen collects state
 * from a Hilt-provided view model, binds its fields and messages to that state, and sends every
 * edit and submit click back to the model. The composables keep no state of their own, so the view
 * model's state flow is the only source of what they show. Both screens share the private
 * AuthFormPage layout, which shows a header and a white card holding the form. Both end with an
 * AuthNotice info box.
 */
package de.valvitor.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.ui.components.FormMessages
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary900

@Composable
fun PasswordResetScreen(navController: NavController, showLoginLink: Boolean = true, model: PasswordResetViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on each new state, and the delegate always reads the
    // latest value.
    val uiState by model.state.collectAsState()
    AuthFormPage(
        title = "Passwort zurücksetzen",
        subtitle = "Geben Sie Ihre E-Mail-Adresse ein, um einen Reset-Link zu erhalten.",
        onLoginClick = { navController.navigate(Destinations.Login.route) },
        showLoginLink = showLoginLink
    ) {
        // The error is looked up under the key "email", so the view model must use that exact key.
        // The lookup yields null when the map has no entry.
        ValidatedTextField(uiState.email, model::setEmail, "E-Mail-Adresse", error = uiState.fieldErrors["email"], keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), autoFocus = true)
        FormMessages(uiState.error, uiState.message)
        // The button is disabled while loading is true, so a second submit cannot start while one
        // is running. The label also switches during that time.
        Button(onClick = model::submit, modifier = Modifier.fillMaxWidth(), enabled = !uiState.loading) { Text(if (uiState.loading) "Wird gesendet..." else "Passwort zurücksetzen") }
        // This navigates to the login route, the same target as the header link on AuthFormPage.
        TextButton(onClick = { navController.navigate(Destinations.Login.route) }, modifier = Modifier.fillMaxWidth()) { Text("Zurück zur Anmeldung") }
        AuthNotice("Sie erhalten eine E-Mail mit einem Reset-Link, sofern ein Konto vorhanden ist. Ihr bisheriges Passwort bleibt bis zur Änderung gültig.")
    }
}

@Composable
fun RegisterScreen(navController: NavController, showLoginLink: Boolean = true, model: RegisterViewModel = hiltViewModel()) {
    val uiState by model.state.collectAsState()
    // This is a snapshot of the form from the current state. Every field callback below builds its
    // next value from it.
    val form = uiState.form
    AuthFormPage(
        title = "Registrierung",
        subtitle = "Beantragen Sie einen Zugang zum Mitgliederbereich.",
        onLoginClick = { navController.navigate(Destinations.Login.route) },
        showLoginLink = showLoginLink
    ) {
        // Each callback copies the whole form with one property replaced and passes it to update.
        // For example, typing "A" into the name field while email is "x@y" sends a form with name
        // "A" and email "x@y".
        ValidatedTextField(form.name, { model.update(form.copy(name = it)) }, "Name *", error = uiState.fieldErrors["name"])
        ValidatedTextField(form.email, { model.update(form.copy(email = it)) }, "E-Mail-Adresse *", error = uiState.fieldErrors["email"], keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email))
        // Phone has no fieldErrors lookup, so this screen never shows an error for it.
        ValidatedTextField(form.phone, { model.update(form.copy(phone = it)) }, "Telefon", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone))
        // The birth date is plain free text. The label names the expected JJJJ-MM-TT format, but
        // nothing here checks or converts the input.
        ValidatedTextField(form.birthDate, { model.update(form.copy(birthDate = it)) }, "Geburtsdatum * (JJJJ-MM-TT)", error = uiState.fieldErrors["birthDate"])
        ValidatedTextField(form.password, { model.update(form.copy(password = it)) }, "Passwort *", error = uiState.fieldErrors["password"], visualTransformation = PasswordVisualTransformation())
        ValidatedTextField(form.passwordRepeat, { model.update(form.copy(passwordRepeat = it)) }, "Passwort wiederholen *", error = uiState.fieldErrors["passwordRepeat"], visualTransformation = PasswordVisualTransformation())
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checkbox goes through the same copy-and-update path as the text fields, so it
            // also keeps the other form values.
            Checkbox(checked = form.showBirthday, onCheckedChange = { model.update(form.copy(showBirthday = it)) })
            Text("Geburtstag im Mitgliederbereich anzeigen")
        }
        FormMessages(uiState.error, uiState.message)
        Button(onClick = model::submit, modifier = Modifier.fillMaxWidth(), enabled = !uiState.loading) { Text(if (uiState.loading) "Wird gesendet..." else "Registrierung beantragen") }
        AuthNotice("Ihre Registrierung muss vor der Anmeldung vom Vorstand freigegeben werden.")
    }
}

@Composable
private fun AuthFormPage(
    title: String,
    subtitle: String,
    onLoginClick: () -> Unit,
    showLoginLink: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // The list holds exactly two items, a header and a card, with 16dp between them on an Accent50
    // background.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            // The login link appears only when showLoginLink is true. The title and subtitle are
            // always shown.
            if (showLoginLink) {
                TextButton(onClick = onLoginClick) { Text("Zur Anmeldung") }
            }
            Text(
                title,
                color = accent900,
                style = MaterialTheme.typography.displayLarge,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(top = 22.dp)
            )
            Text(
                subtitle,
                color = accent500,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(top = 9.dp, bottom = 14.dp)
            )
        }
        item {
            // The card is a white rounded Surface with a 3dp shadow, which sets the form apart
            // from the background.
            Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 3.dp) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // content runs inside this Column's ColumnScope, so every child a screen
                    // passes in is stacked full width with 15dp spacing.
                    content()
                }
            }
        }
    }
}

/**
 * AuthNotice shows a centered info text on a primary100 box with rounded corners.
 */
@Composable
private fun AuthNotice(text: String) {
    Surface(shape = RoundedCornerShape(8.dp), color = primary100) {
        Text(text, color = primary900, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(13.dp))
    }
}
