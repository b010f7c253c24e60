package de.valvitor.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.valvitor.ui.theme.accent900

/**
 * An outlined text field with its label, and the field's error shown in red under it; a null error
 * shows nothing. autoFocus puts the cursor into the field when it first appears.
 */
@Composable
fun ValidatedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    error: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = true,
    minLines: Int = 1,
    enabled: Boolean = true,
    autoFocus: Boolean = false,
) {
    // The requester is remembered so the instance attached by the focusRequester modifier is the
    // same one requestFocus is later called on.
    val focusRequester = remember { FocusRequester() }
    Column(modifier = modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(label) },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            isError = error != null,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            singleLine = singleLine,
            minLines = minLines,
            enabled = enabled,
        )
        // The error line sits under the field, outside it, so a shown error makes the Column one
        // line taller while the field keeps its own height.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(start = 4.dp, top = 4.dp)) }
    }
    // LaunchedEffect(Unit) runs once, when the effect enters composition after the modifier is
    // attached. Later recompositions do not pull focus back; switching autoFocus from false to
    // true requests focus once at that point.
    if (autoFocus) LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * The outcome lines of a form: the error in red, then the confirmation in green. Both are shown
 * when the state holds an error and a message at once; a null value emits no Text and so takes no
 * space.
 */
@Composable
fun FormMessages(error: String?, message: String?) {
    error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    // This green is fixed rather than taken from the theme, unlike the error color above it.
    message?.let { Text(it, color = Color(0xFF166534)) }
}

/** A white card with a title and any content under it. */
@Composable
fun InfoCard(title: String, content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp), color = Color.White, shadowElevation = 2.dp) {
        Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
            Text(title, color = accent900, style = MaterialTheme.typography.titleLarge)
            content()
        }
    }
}
