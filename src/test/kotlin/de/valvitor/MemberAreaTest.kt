/*
 * Logs in with seeded accounts and checks the member area: the overview, members-only news, the
 * QTTR list, the member list with search, sort, filter and views, editing and deleting by the
 * board, profile changes, and reading data while the server is down. After each save, ClubServer's
 * records are read to check what reached the server. ClubServer.down is switched on to make the
 * server's answers fail. fontWeightOf reads the font weight of a node found by rule.see, which
 * lets the test tell the member's own QTTR row from the other rows.
 */
package de.valvitor

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import de.valvitor.stubs.ClubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member area after logging in with a seeded account. */
@RunWith(RobolectricTestRunner::class)
class MemberAreaTest {
    @get:Rule
    val rule = appRule()

    /** The font weight the text is set in. */
    private fun fontWeightOf(text: String): FontWeight? {
        // GetTextLayoutResult fills this list with the node's text layout. The weight is taken
        // from the first layout's input style, so it is null when the style sets no weight, and
        // first() throws if no layout came back.
        val layouts = mutableListOf<TextLayoutResult>()
        rule.see(text).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        return layouts.first().layoutInput.style.fontWeight
    }

    /**
     * Shared start for the member tests: the app is started and logged in with the plain member
     * account.
     */
    private fun member() {
        startApp()
        rule.login("mitglied@verein.test", "mitglied-pass-1")
    }

    @Test
    fun overviewNewsQttrAndApiPages() {
        member()
        rule.see("Mitgliederbereich")
        rule.see("Geburtstage (nächste 4 Wochen)")
        rule.see("in 2 Tagen")
        rule.see("Berta Beispiel")
        rule.menu("News")
        rule.see("Hallenschlüssel neu vergeben") // members-only news
        rule.menu("QTTR")
        rule.see("3 Einträge · Aktualisiert", substring = true)
        rule.see("Carl Conrad")
        rule.see("1588")
        // Bold for the logged-in member's row and Medium for everyone else is how the own row is
        // set apart.
        assertEquals(FontWeight.Bold, fontWeightOf("Max Mitglied")) // the own row is marked
        assertEquals(FontWeight.Medium, fontWeightOf("Carl Conrad"))
        rule.menu("API-Dokumentation")
        rule.see("GET /api/mitgliederbereich/qttr")
    }

    @Test
    fun membersListSearchSortViewsAndHallKeyFilter() {
        member()
        rule.menu("Mitgliederliste")
        rule.see("Carl Conrad")
        rule.absent("Bearbeiten") // plain members cannot change entries
        // "ber" occurs in "Berta" only if case is ignored, so this also checks that the name
        // search is case-insensitive.
        rule.type("Namen suchen", "ber")
        rule.see("Berta Beispiel")
        rule.absent("Carl Conrad")
        // An empty string clears the search, so all four members are listed again before the sort
        // changes.
        rule.type("Namen suchen", "")
        rule.tap("Nachname")
        rule.tap("Vorname")
        // screenTexts is taken to list the texts in display order. Filtered to the four names, it
        // has to give the first-name order: Anna, Berta, Carl, Max.
        val names = rule.screenTexts().filter { it in setOf("Anna Admin", "Berta Beispiel", "Carl Conrad", "Max Mitglied") }
        assertEquals(listOf("Anna Admin", "Berta Beispiel", "Carl Conrad", "Max Mitglied"), names)
        rule.tap("Nur mit Hallenschlüssel")
        rule.onAllNodesWithText("Nur mit Hallenschlüssel").onFirst() // label of the checkbox
        rule.tickAll()
        // With the hall-key filter on, Carl Conrad drops out and Max Mitglied stays.
        rule.absent("Carl Conrad")
        rule.see("Max Mitglied")
        // The table view shows the e-mail address, and the "Karten" option stays visible.
        rule.tap("Tabelle")
        rule.see("mitglied@verein.test")
        rule.see("Karten")
    }

    @Test
    fun boardEditsAndDeletesMembersFromTheList() {
        startApp()
        rule.login("vorstand@verein.test", "vorstand-pass-1")
        rule.menu("Intern")
        rule.menu("Mitgliederliste")
        rule.see("Carl Conrad")
        rule.menu("Bearbeiten") // the first card: Anna Admin
        rule.see("Mitglied bearbeiten")
        // A date typed as TT.MM.JJJJ is rejected with a format hint. The ISO form typed next is
        // accepted.
        rule.type("Geburtsdatum (JJJJ-MM-TT)", "12.04.1980")
        rule.see("Bitte verwenden Sie das Format JJJJ-MM-TT.")
        rule.type("Geburtsdatum (JJJJ-MM-TT)", "1980-04-12")
        rule.type("Telefon", "069 101")
        rule.tap("Speichern")
        rule.see("069 101")
        // The new phone number has to be in server record m-2, which is the first card's member.
        assertEquals("069 101", ClubServer.records("members").first { it["id"] == "m-2" }["phone"])
        // While the server is down, the save fails with an error. After "Neu laden" the earlier
        // number comes back, so the failed value was not kept.
        ClubServer.down = true
        rule.menu("Bearbeiten")
        rule.type("Telefon", "069 202")
        rule.tap("Speichern")
        rule.see("Mitglied konnte nicht gespeichert werden.")
        ClubServer.down = false
        rule.tap("Neu laden")
        rule.see("069 101")

        // Deleting the first card removes Anna Admin from the list while Berta Beispiel stays, and
        // record m-2 disappears from the server.
        rule.onAllNodesWithText("Löschen").onFirst().performClick()
        rule.see("Berta Beispiel")
        rule.gone("admin@verein.test")
        assertTrue(ClubServer.records("members").none { it["id"] == "m-2" })
    }

    @Test
    fun profileDataVisibilityAndPassword() {
        member()
        rule.menu("Mein Profil")
        rule.see("Sichtbarkeit im Mitgliederbereich")
        rule.tickAll() // the address, hidden so far, is shown from now on
        rule.type("Telefon", "069 555")
        rule.type("Neues Passwort", "neues-pass-1")
        rule.type("Neues Passwort wiederholen", "anderes-pass")
        rule.tap("Profil speichern")
        // One save reports two problems at once, the mismatched new passwords and the missing
        // current password. Both have to be fixed before the save goes through.
        rule.see("Die neuen Passwörter stimmen nicht überein.")
        rule.see("Bitte geben Sie Ihr aktuelles Passwort ein.")
        rule.type("Aktuelles Passwort", "mitglied-pass-1")
        rule.type("Neues Passwort wiederholen", "neues-pass-1")
        rule.tap("Profil speichern")
        rule.see("Profil gespeichert.")
        val account = ClubServer.records("accounts").first { it["id"] == "u-mitglied" }
        assertEquals("069 555", account["phone"])
        // visibility comes back as a nested map. showAddress is true because of the box ticked
        // above.
        assertEquals(true, (account["visibility"] as Map<*, *>)["showAddress"])
        rule.tap("Logout")
        // Logging in with the new password shows that the change reached the server.
        rule.login("mitglied@verein.test", "neues-pass-1")
    }

    @Test
    fun memberDataComesFromTheEncryptedCacheWhileTheServerIsDown() {
        member()
        rule.menu("Mitgliederliste")
        rule.see("Carl Conrad")
        // Only the member list has been opened before the server goes down.
        ClubServer.down = true
        rule.menu("Start")
        rule.menu("Intern")
        rule.menu("QTTR") // never loaded: no cached copy
        rule.see("QTTR-Werte konnten nicht geladen werden.")
        rule.menu("Mitgliederliste")
        // Both names still come from the copy saved while the server was reachable.
        rule.see("Carl Conrad")
        rule.see("Berta Beispiel")
    }
}
