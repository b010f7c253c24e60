package de.valvitor.ui.components

/** Escapes the five HTML-special characters, so the text shows literally inside HTML. */
fun escapeHtml(text: String): String = text
    .replace("&", "&amp;")
    .replace("<", "&lt;")
    .replace(">", "&gt;")
    .replace("\"", "&quot;")
    .replace("'", "&#39;")

/**
 * The plain text of an HTML fragment: block ends and <br> become line breaks, other tags are
 * dropped and the common entities decoded. "<p>a <b>b</b></p><p>c</p>" gives "a b\nc".
 */
fun stripHtml(html: String): String = html
    .replace(Regex("(?i)<br\\s*/?>|</(p|div|h[1-6]|li|blockquote|pre)>"), "\n")
    .replace(Regex("<[^>]*>"), "")
    .replace("&nbsp;", " ")
    .replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&quot;", "\"")
    .replace("&#39;", "'")
    .replace("&amp;", "&")
    .trim()

/**
 * An editor value that shows nothing, such as "<p><br></p>", counts as empty and becomes "";
 * anything with visible text or an image stays as it is.
 */
fun normalizeEmptyHtml(html: String): String =
    if (stripHtml(html).isBlank() && !html.contains("<img", ignoreCase = true)) "" else html
