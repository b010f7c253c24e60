package de.valvitor.ui.components

import java.time.LocalDate

private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
/**
 * The regex only checks the shape. LocalDate.parse then rejects days that do not exist, and the
 * regex rejects signed or five-digit years that parse would accept.
 */
private val isoDatePattern = Regex("^\\d{4}-\\d{2}-\\d{2}$")

/**
 * Surrounding blanks are ignored; "name@verein.de" passes, "name@verein" and "a b@c.de" do not.
 */
fun isValidEmail(value: String): Boolean = emailPattern.matches(value.trim())

/**
 * The same check as isValidEmail(value), for callers that read it as a property of the text.
 */
@JvmName("isValidEmailText")
fun String.isValidEmail(): Boolean = isValidEmail(this)

/**
 * Strict yyyy-MM-dd that names a real day: "2024-02-29" passes, "2023-02-29", "2024-2-9" and
 * "24-02-09" do not.
 */
fun isValidIsoDate(value: String): Boolean =
    isoDatePattern.matches(value) && runCatching { LocalDate.parse(value) }.isSuccess
