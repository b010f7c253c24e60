/*
 * Drives the gallery through the app's screens, first as a visitor and then as an admin, and
 * checks both what is shown and what the club server stored. Native graphics mode gives Bitmap
 * real pixels, so pickImage can write a real PNG file. pickImage answers the picker request that
 * tapping "Bild auswählen" starts, so it has to run after that tap and before the upload is
 * confirmed.
 */
package de.valvitor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import de.valvitor.stubs.ClubServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Browsing the gallery, and uploading a picture as an admin. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {
    @get:Rule
    val rule = appRule()

    @Test
    fun visitorsSeePublicPicturesAndAdminsUploadNewOnes() {
        startApp()
        rule.menu("Galerie")
        rule.tap("Vereinsmeisterschaft 2024")
        rule.see("Die Finalisten")
        rule.tap("Schließen")
        // The Weihnachtsfeier picture shows up only after the admin login below, and the upload
        // control only for the admin.
        rule.absent("Weihnachtsfeier")
        rule.absent("Bild hochladen")

        rule.login("admin@verein.test", "admin-pass-1")
        rule.menu("Galerie")
        rule.see("Weihnachtsfeier")
        rule.tap("Bild auswählen")
        pickImage()
        rule.tap("Hochladen")
        // Uploading with a picture but no title only brings up this message, and nothing is
        // uploaded until a title is typed.
        rule.see("Bitte einen Titel eintragen.")
        rule.type("Titel *", "Saisonabschluss")
        rule.type("Beschreibung", "Alle Teams")
        rule.tap("Hochladen")
        rule.see("Bild erfolgreich hochgeladen.")
        rule.see("Saisonabschluss")
        // last() expects the new upload to be added at the end of the gallery records. isPublic is
        // true even though the test never sets it.
        val stored = ClubServer.records("gallery").last()
        assertEquals("Alle Teams", stored["description"])
        assertEquals(true, stored["isPublic"])
    }

    /** Answers the app's image picker with a small picture, as the system's picker would. */
    private fun pickImage() {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "bild.png")
        // Writes a 40×30 blue PNG at full quality into the cache directory, so the file URI handed
        // back below points at an image that can be decoded.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.onActivity { activity ->
            val shadow = shadowOf(activity)
            // The picker must have been started for a result with ACTION_GET_CONTENT, otherwise
            // the assertion below fails.
            val request = shadow.nextStartedActivityForResult
            assertTrue(request.intent.action == Intent.ACTION_GET_CONTENT)
            // Returns RESULT_OK with the file URI, as if the user had chosen the picture. The app
            // then shows the file name.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        rule.see("Ausgewählt: bild.png")
    }
}
