/*
 * Holds one shared OkHttp media type for JSON in UTF-8.
 */
package de.valvitor.data

import okhttp3.MediaType.Companion.toMediaType

// ---------- HTTP-Helfer ----------
object MediaTypes {
    val json = "application/json; charset=utf-8".toMediaType()
}
