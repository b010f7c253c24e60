/*
 * Checks ErrorMapper.mapError on sample exceptions. Null gives null, an unknown host and certain
 * IOException messages map to German texts, and any other exception keeps its own message.
 */
package de.valvitor.ui.util

import java.io.IOException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorMapperTest {
    @Test
    fun mapsKnownFailuresToGermanMessagesAndKeepsOthers() {
        assertNull(ErrorMapper.mapError(null))
        assertEquals("Server nicht erreichbar. Prüfe Netzwerkverbindung.", ErrorMapper.mapError(UnknownHostException("x")))
        // A message that contains both 401 and timeout maps to "Nicht autorisiert", so the 401
        // check is applied before the timeout check. An IOException with no message maps to
        // "Unbekannter Fehler".
        assertEquals("Nicht autorisiert", ErrorMapper.mapError(IOException("HTTP 401 timeout")))
        assertEquals("Zeitüberschreitung beim Server", ErrorMapper.mapError(IOException("Read Timeout")))
        assertEquals("Unbekannter Fehler", ErrorMapper.mapError(IOException()))
        assertEquals("Kaputt", ErrorMapper.mapError(IllegalStateException("Kaputt")))
    }
}
