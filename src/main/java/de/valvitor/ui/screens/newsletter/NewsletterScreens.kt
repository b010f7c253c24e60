/*
 * Compose screens for subscribing to, unsubscribing from and confirming newsletter groups, plus
 * simple status pages. The subscribe and unsubscribe screens collect NewsletterViewModel state and
 * hand it to one shared private form. That form keeps no local state: every edit sends a changed
 * copy of the whole form back through the view model's update callback, and the submit button
 * calls subscribe or unsubscribe. The confirm screen asks its own view model to confirm the token,
 * then shows loading, error or success. It and the fixed confirmed and unsubscribed pages all use
 * the shared status layout.
 */
package de.valvitor.ui.screens.newsletter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.valvitor.data.NewsletterGroupDto
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.components.ValidatedTextField
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.theme.Accent50
import de.valvitor.ui.theme.accent100
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600

/**
 * The view model defaults to the instance Hilt provides for the current ViewModelStoreOwner, so a
 * caller only passes one explicitly to override it.
 */
@Composable
fun NewsletterSubscribeScreen(
    navController: NavController,
    showBackButton: Boolean,
    model: NewsletterViewModel = hiltViewModel()
) {
    // The delegated state is re-read on every emission of the view model's flow, so each new state
    // recomposes the form.
    val state by model.state.collectAsState()
    NewsletterFormScreen(
        controller = navController,
        showBackButton = showBackButton,
        title = "Newsletter abonnieren",
        submitLabel = "Newsletter abonnieren",
        state = state,
        onFormChange = model::update,
        onSubmit = model::subscribe
    )
}

@Composable
fun NewsletterUnsubscribeScreen(
    navController: NavController,
    showBackButton: Boolean,
    model: NewsletterViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
    // Same form as subscribing, but the name field is hidden; any name already in the form state
    // is still held and not cleared here.
    NewsletterFormScreen(
        controller = navController,
        showBackButton = showBackButton,
        title = "Newsletter abmelden",
        submitLabel = "Newsletter abmelden",
        state = state,
        onFormChange = model::update,
        onSubmit = model::unsubscribe,
        showNameField = false
    )
}

@Composable
fun NewsletterConfirmScreen(
    navController: NavController,
    showBackButton: Boolean,
    token: String?,
    viewModel: NewsletterConfirmViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    // Keyed on token, this runs once on first composition and again only when the token changes,
    // not on every recomposition. A null token is passed as an empty string, so confirm is still
    // called.
    LaunchedEffect(token) {
        viewModel.confirm(token.orEmpty())
    }
    NewsletterStatusPage(navController, showBackButton, "Newsletter bestätigen") {
        // Branch order matters: loading is checked first, so a leftover error is not shown while a
        // confirmation is in progress. The success branch covers every state that is neither
        // loading nor failed.
        when {
            state.loading -> LoadingState("Newsletter-Anmeldung wird bestätigt...")
            state.error != null -> {
                Text("Fehler", color = accent900, style = MaterialTheme.typography.titleLarge)
                // state is a delegated local, so Kotlin cannot smart-cast state.error to non-null
                // after the check above; orEmpty supplies the String type.
                Text(state.error.orEmpty(), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                // This pushes the subscribe route on top of the confirm page rather than replacing
                // it.
                Button(onClick = { navController.navigate(Destinations.NewsletterSubscribe.route) }) { Text("Noch einmal anmelden") }
            }
            else -> {
                Text("Anmeldung bestätigt", color = accent900, style = MaterialTheme.typography.titleLarge)
                // A message from the view model takes precedence; the fixed thank-you text appears
                // only when message is null.
                Text(state.message ?: "Vielen Dank. Ihre Newsletter-Anmeldung wurde bestätigt.", color = accent700, textAlign = TextAlign.Center)
                Button(onClick = { navController.navigate(Destinations.Home.route) }) { Text("Zur Startseite") }
            }
        }
    }
}

@Composable
fun NewsletterConfirmedScreen(navController: NavController, showBackButton: Boolean) {
    NewsletterStatusPage(navController, showBackButton, "Newsletter bestätigt") {
        Text("Anmeldung bestätigt", color = accent900, style = MaterialTheme.typography.titleLarge)
        Text("Vielen Dank. Sie erhalten ab sofort unseren Newsletter.", color = accent700, textAlign = TextAlign.Center)
        Button(onClick = { navController.navigate(Destinations.Home.route) }) { Text("Zur Startseite") }
    }
}

@Composable
fun NewsletterUnsubscribedScreen(navController: NavController, showBackButton: Boolean) {
    NewsletterStatusPage(navController, showBackButton, "Newsletter abgemeldet") {
        Text("Erfolgreich abgemeldet", color = accent900, style = MaterialTheme.typography.titleLarge)
        Text("Sie erhalten keine weiteren Newsletter dieser Auswahl.", color = accent700, textAlign = TextAlign.Center)
        Button(onClick = { navController.navigate(Destinations.Home.route) }) { Text("Zur Startseite") }
    }
}

/**
 * Stateless form shared by subscribe and unsubscribe. Each input builds a new form by copying
 * state.form with one field changed. For example, typing "a" into the email field sends
 * form.copy(email = "a"), leaving the selected group and name as they were.
 */
@Composable
private fun NewsletterFormScreen(
    controller: NavController,
    showBackButton: Boolean,
    title: String,
    submitLabel: String,
    state: NewsletterUiState,
    onFormChange: (NewsletterFormState) -> Unit,
    onSubmit: () -> Unit,
    showNameField: Boolean = true
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        item {
            if (showBackButton) {
                // The result of popBackStack is ignored, so with nothing to pop the tap has no
                // effect.
                TextButton(onClick = { controller.popBackStack() }) { Text("Zurück") }
            }
            Text(title, color = accent900, style = MaterialTheme.typography.displayLarge)
            Text("Wählen Sie einen Newsletter und geben Sie Ihre E-Mail-Adresse ein.", modifier = Modifier.padding(top = 8.dp), color = accent500)
        }
        // While loading, the whole card is replaced by the loading indicator, so no field or
        // button can be used until groups arrive.
        if (state.loading) item { LoadingState() } else {
            item {
                Surface(shape = RoundedCornerShape(14.dp), color = Color.White, shadowElevation = 3.dp) {
                    Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                        Text("Newsletter auswählen", color = accent900, style = MaterialTheme.typography.titleLarge)
                        state.groups.forEach { group ->
                            val selected = group.id == state.form.selectedGroupId
                            NewsletterGroupOption(
                                group = group,
                                selected = selected,
                                onClick = { onFormChange(state.form.copy(selectedGroupId = group.id)) }
                            )
                        }
                        // Field errors are looked up by the string keys "selectedGroupId" and
                        // "email", which must match the keys the view model writes. The name field
                        // has no error display.
                        state.fieldErrors["selectedGroupId"]?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                        ValidatedTextField(
                            value = state.form.email,
                            onValueChange = { onFormChange(state.form.copy(email = it)) },
                            label = "E-Mail-Adresse",
                            error = state.fieldErrors["email"],
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            singleLine = true
                        )
                        if (showNameField) {
                            ValidatedTextField(
                                value = state.form.name,
                                onValueChange = { onFormChange(state.form.copy(name = it)) },
                                label = "Name (optional)",
                                singleLine = true
                            )
                        }
                        // A general error and a success message are independent, so both appear
                        // when both are set.
                        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                        state.message?.let { Text(it, color = Color(0xFF166534)) }
                        // Enabled only when no submit is running and at least one group exists. It
                        // does not check the selection or email itself.
                        Button(
                            onClick = onSubmit,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.submitting && state.groups.isNotEmpty()
                        ) {
                            // The label switches while submitting, which also shows why the button
                            // is disabled.
                            Text(if (state.submitting) "Wird verarbeitet..." else submitLabel)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One selectable group row. The whole surface is clickable, and selection changes both the
 * background colour and the leading marker.
 */
@Composable
private fun NewsletterGroupOption(
    group: NewsletterGroupDto,
    selected: Boolean,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        color = if (selected) primary100 else accent100
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                Text(if (selected) "✓" else "○", color = primary600)
                Text(group.name, color = accent900, fontWeight = FontWeight.SemiBold)
            }
            // isNotBlank hides descriptions that are empty or whitespace only, so no empty text
            // line is laid out.
            if (group.description.isNotBlank()) Text(group.description, color = accent700)
        }
    }
}

/**
 * Shared layout for result pages. A header with an optional back button and the title sits above a
 * white card. The caller's content runs in the card's ColumnScope, so its texts and buttons stack
 * with 16dp spacing.
 */
@Composable
private fun NewsletterStatusPage(
    controller: NavController,
    showBackButton: Boolean,
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Accent50),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        item {
            if (showBackButton) {
                TextButton(onClick = { controller.popBackStack() }) { Text("Zurück") }
            }
            Text(title, color = accent900, style = MaterialTheme.typography.displayLarge)
        }
        item {
            Surface(shape = RoundedCornerShape(14.dp), color = Color.White, shadowElevation = 3.dp) {
                Column(modifier = Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp), content = content)
            }
        }
        // Extra trailing space below the card, added on top of the list's vertical content
        // padding.
        item { Spacer(modifier = Modifier.height(24.dp)) }
    }
}
