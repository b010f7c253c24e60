/*
 * Composable HTML source editor with a toolbar of chips, a raw HTML text field and a live preview.
 * Toolbar actions and the two URL dialogs pass the current TextFieldValue through pure helpers.
 * Those helpers splice markup into the selection through replaceSelection. Every edit, typed or
 * generated, goes through commit, which stores the field state locally and reports the text upward
 * through normalizeEmptyHtml. The parent's value is rechecked on each recomposition and wins
 * whenever it differs.
 */
package de.valvitor.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import de.valvitor.ui.theme.Accent100
import de.valvitor.ui.theme.Accent500

@Composable
fun NativeRichTextEditor(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // A value from the parent that differs from the field's own text replaces the field state and
    // moves the caret to the end; the parent echoing what was typed keeps the current selection.
    val editorValue = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // The comparison uses the same normalizeEmptyHtml call that commit reports with, so field text
    // that normalizes to the parent's value counts as an echo.
    if (normalizeEmptyHtml(editorValue.value.text) != value) editorValue.value = TextFieldValue(value, TextRange(value.length))
    val linkDialog = remember { mutableStateOf(false) }
    val imageDialog = remember { mutableStateOf(false) }

    // Stores the whole TextFieldValue, selection included, before notifying the parent. That way
    // the check above sees matching text on the next recomposition and does not reset the caret.
    fun commit(next: TextFieldValue) {
        editorValue.value = next
        onValueChange(normalizeEmptyHtml(next.text))
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(label, style = MaterialTheme.typography.titleLarge)
        // Link and Image only open a dialog here; the edit happens on confirm. Clean acts on the
        // whole text, so the else branch only ever sees actions that applyAction handles.
        ToolbarRow(
            onAction = { action ->
                when (action) {
                    RichTextAction.Link -> linkDialog.value = true
                    RichTextAction.Image -> imageDialog.value = true
                    // Clean ignores the selection: the entire text becomes the stripHtml result
                    // and the caret moves to its end.
                    RichTextAction.Clean -> commit(editorValue.value.copy(text = stripHtml(editorValue.value.text), selection = TextRange(stripHtml(editorValue.value.text).length)))
                    else -> commit(applyAction(editorValue.value, action))
                }
            },
        )
        OutlinedTextField(
            value = editorValue.value,
            onValueChange = { commit(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("HTML") },
            minLines = 12,
        )
        Surface(modifier = Modifier.fillMaxWidth(), color = Accent100) {
            Column(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Vorschau", style = MaterialTheme.typography.labelLarge)
                // The preview renders the raw field text, not the normalized value sent to the
                // parent.
                if (editorValue.value.text.isBlank()) {
                    Text("Noch kein Inhalt.", color = Accent500)
                } else {
                    RichText(editorValue.value.text)
                }
            }
        }
    }

    if (linkDialog.value) {
        UrlDialog("Link einfügen", "https://...", onDismiss = { linkDialog.value = false }) { url ->
            commit(applyLink(editorValue.value, url))
            linkDialog.value = false
        }
    }
    if (imageDialog.value) {
        UrlDialog("Bild einfügen", "https://.../bild.jpg", onDismiss = { imageDialog.value = false }) { url ->
            commit(insertHtml(editorValue.value, "<p><img src=\"${escapeHtml(url)}\"></p>"))
            imageDialog.value = false
        }
    }
}

@Composable
private fun ToolbarRow(onAction: (RichTextAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One chip per enum entry, in declaration order; horizontal scrolling keeps every chip
        // reachable on narrow screens.
        RichTextAction.entries.forEach { action ->
            AssistChip(onClick = { onAction(action) }, label = { Text(action.label) })
        }
    }
}

@Composable
private fun UrlDialog(title: String, label: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The dialog leaves composition when its flag is false, so each opening starts with an empty
    // URL.
    val url = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(value = url.value, onValueChange = { url.value = it }, label = { Text(label) }, singleLine = true)
        },
        confirmButton = { Button(onClick = { onConfirm(url.value.trim()) }, enabled = url.value.isNotBlank()) { Text("Einfügen") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Abbrechen") } },
    )
}

/**
 * Headings and blockquote wrap the selection in a single tag, and inline styles add fixed
 * attributes. Lists build one item per line, while alignment and code blocks use fixed classes.
 * Link, Image and Clean are handled by the caller and return the value unchanged.
 */
private fun applyAction(value: TextFieldValue, action: RichTextAction): TextFieldValue = when (action) {
    RichTextAction.H1 -> wrapBlock(value, "h1")
    RichTextAction.H2 -> wrapBlock(value, "h2")
    RichTextAction.H3 -> wrapBlock(value, "h3")
    RichTextAction.Bold -> wrapInline(value, "strong")
    RichTextAction.Italic -> wrapInline(value, "em")
    RichTextAction.Underline -> wrapInline(value, "u")
    RichTextAction.Strike -> wrapInline(value, "s")
    RichTextAction.Color -> wrapInline(value, "span", " style=\"color: #dc2626;\"")
    RichTextAction.Background -> wrapInline(value, "span", " style=\"background-color: #fef3c7;\"")
    RichTextAction.OrderedList -> wrapLines(value, "ol")
    RichTextAction.BulletList -> wrapLines(value, "ul")
    RichTextAction.AlignCenter -> wrapSelection(value, "<p class=\"ql-align-center\">", "</p>")
    RichTextAction.Blockquote -> wrapBlock(value, "blockquote")
    RichTextAction.CodeBlock -> wrapSelection(value, "<pre class=\"ql-syntax\" spellcheck=\"false\">", "</pre>")
    RichTextAction.Link, RichTextAction.Image, RichTextAction.Clean -> value
}

/**
 * Only the URL is escaped; selected text is inserted as is. With nothing selected, the escaped URL
 * also serves as the link text.
 */
private fun applyLink(value: TextFieldValue, url: String): TextFieldValue {
    val escaped = escapeHtml(url)
    val selected = selectedText(value).ifBlank { escaped }
    return replaceSelection(value, "<a href=\"$escaped\">$selected</a>")
}

private fun wrapInline(value: TextFieldValue, tag: String, attrs: String = ""): TextFieldValue =
    wrapSelection(value, "<$tag$attrs>", "</$tag>")

private fun wrapBlock(value: TextFieldValue, tag: String): TextFieldValue =
    wrapSelection(value, "<$tag>", "</$tag>")

/**
 * Blank lines are dropped and each remaining line goes through escapeHtml, so a selection of "a",
 * "", "b" yields two list items. An empty selection produces one "Listeneintrag" item.
 */
private fun wrapLines(value: TextFieldValue, listTag: String): TextFieldValue {
    val source = selectedText(value).ifBlank { "Listeneintrag" }.lines().filter { it.isNotBlank() }
    val html = source.joinToString("") { "<li>${escapeHtml(it)}</li>" }
    return replaceSelection(value, "<$listTag>$html</$listTag>")
}

/**
 * A whitespace-only or empty selection is replaced by the placeholder "Text". With only a caret,
 * Bold therefore inserts "<strong>Text</strong>" and leaves the caret after it.
 */
private fun wrapSelection(value: TextFieldValue, prefix: String, suffix: String): TextFieldValue {
    val selected = selectedText(value).ifBlank { "Text" }
    return replaceSelection(value, prefix + selected + suffix)
}

private fun insertHtml(value: TextFieldValue, html: String): TextFieldValue = replaceSelection(value, html)

/**
 * min and max handle selections made backwards, and coerceIn clamps a selection longer than the
 * text. Example: "abcd" with selection 1..3 and replacement "X" gives "aXd" with the caret at 2.
 */
private fun replaceSelection(value: TextFieldValue, replacement: String): TextFieldValue {
    val start = value.selection.min.coerceIn(0, value.text.length)
    val end = value.selection.max.coerceIn(0, value.text.length)
    val text = value.text.replaceRange(start, end, replacement)
    return TextFieldValue(text, TextRange(start + replacement.length))
}

/**
 * Uses the same clamping as replaceSelection, and a collapsed selection yields an empty string.
 */
private fun selectedText(value: TextFieldValue): String {
    val start = value.selection.min.coerceIn(0, value.text.length)
    val end = value.selection.max.coerceIn(0, value.text.length)
    return value.text.substring(start, end)
}
