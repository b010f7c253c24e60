/*
 * Maps a Throwable to a German user message: unknown hosts get a network hint, and other messages
 * are matched by substring or returned unchanged.
 */
package de.valvitor.ui.util

import java.net.UnknownHostException

object ErrorMapper {
  fun mapError(t: Throwable?): String? {
    if (t == null) return null
    return when (t) {
      is UnknownHostException -> "Server nicht erreichbar. Prüfe Netzwerkverbindung."
      else -> {
        val msg = t.message ?: "Unbekannter Fehler"
        when {
          // This is checked first, so a message containing both "401" and "timeout" maps to the
          // unauthorized text.
          msg.contains("401") || msg.contains("Unauthorized", ignoreCase = true) -> "Nicht autorisiert"
          msg.contains("timeout", ignoreCase = true) -> "Zeitüberschreitung beim Server"
          else -> msg
        }
      }
    }
  }
}
