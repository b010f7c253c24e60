/*
 * Checks how the server's home sections are normalized, how HomeLayoutPreferences stores the
 * user's own layout, and how mergeWithUserSections lays that layout over the server list. The
 * preferences start empty, are filled, read back for the merge and then cleared. After clearing,
 * the merge returns the server list unchanged.
 */
package de.valvitor.ui.screens.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.valvitor.data.HomepageSectionConfigDto
import de.valvitor.data.HomepageSectionDto
import de.valvitor.data.NetworkModule
import de.valvitor.repositories.HomeLayoutPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeSectionsTest {
    @Test
    fun userLayoutIsKeptOnTheDeviceAndMergedOntoTheServerSections() {
        val server = normalizedHomepageSections(
            listOf(HomepageSectionDto("aktuelles", true), HomepageSectionDto("spielplan_team", true, config = HomepageSectionConfigDto("25--26", "Harheimer TC")), HomepageSectionDto("", true)),
        )
        // Configured sections first (blank ids dropped, team widgets keyed by position), then the missing defaults.
        assertEquals(listOf("aktuelles", "spielplan_team_2", "banner", "termine", "spiele", "kontakt", "training", "links", "vereinsmeisterschaften"), server.map(::sectionKey))

        val preferences = HomeLayoutPreferences(ApplicationProvider.getApplicationContext<Application>(), NetworkModule.provideMoshi())
        assertNull(preferences.getSections())
        // The saved list has termine twice, disabled first and enabled last. The third argument is
        // the key, so the team widget here is spielplan_team_mine.
        preferences.setSections(listOf(
            HomepageSectionDto("termine", false, "termine"),
            HomepageSectionDto("aktuelles", true, "aktuelles"),
            HomepageSectionDto("spielplan_team", true, "spielplan_team_mine", config = HomepageSectionConfigDto("24--25", "Harheimer TC II")),
            HomepageSectionDto("termine", true, "termine"),
        ))

        // The server's own team widget keeps its place after the user's entries because its key
        // differs.
        val merged = mergeWithUserSections(server, preferences.getSections())

        // The user's order and switches first (a repeated key only once), then the server sections the user never placed.
        assertEquals(listOf("termine", "aktuelles", "spielplan_team_mine", "spielplan_team_2", "banner", "spiele", "kontakt", "training", "links", "vereinsmeisterschaften"), merged.map(::sectionKey))
        // The first termine wins, so the merged entry stays disabled and the later duplicate is
        // dropped.
        assertEquals(false, merged.first().enabled)
        // The user's widget keeps its own config, Harheimer TC II, rather than the server widget's
        // team.
        assertEquals("Harheimer TC II", merged[2].config?.teamName)
        preferences.clearSections()
        // Once cleared, getSections returns null, and merging null gives back the server sections
        // as they are.
        assertEquals(server, mergeWithUserSections(server, preferences.getSections()))
    }
}
