/*
 * Checks two pieces of navigation logic without starting the app: how MannschaftDetail builds a
 * team route, and which menu flags NavigationUiState derives from a set of roles.
 */
package de.valvitor.ui.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoutesAndPermissionsTest {
    @Test
    fun teamDetailRouteEncodesSlugAndSeasonAndDropsBlankSeason() {
        // The space in the slug becomes %20. An empty season adds no query, exactly as when no
        // season is given.
        assertEquals("mannschaften/herren%201", Destinations.MannschaftDetail.create("herren 1", ""))
        assertEquals("mannschaften/herren%201", Destinations.MannschaftDetail.create("herren 1"))
        // The slash in "2024/25" becomes %2F inside the season query parameter.
        assertEquals("mannschaften/a?season=2024%2F25", Destinations.MannschaftDetail.create("a", "2024/25"))
    }

    @Test
    fun rolesGrantTheirCmsSections() {
        // The newsletter role alone gives the CMS entry and the gallery, but neither the full CMS
        // nor contact requests.
        val newsletterOnly = NavigationUiState(loggedIn = true, roles = setOf("newsletter"))
        assertTrue(newsletterOnly.canAccessNewsletter)
        assertFalse(newsletterOnly.canAccessFullCms)
        assertFalse(newsletterOnly.canAccessContactRequests)
        assertTrue(newsletterOnly.canAccessCms)
        assertTrue(newsletterOnly.showGallery)

        val trainer = NavigationUiState(loggedIn = true, roles = setOf("trainer"))
        assertTrue(trainer.canAccessContactRequests)
        assertFalse(trainer.canAccessNewsletter)

        val vorstand = NavigationUiState(loggedIn = true, roles = setOf("vorstand"))
        assertTrue(vorstand.canAccessFullCms && vorstand.canAccessNewsletter && vorstand.canAccessContactRequests)
        // vorstand gets every CMS section but is still not admin.
        assertFalse(vorstand.isAdmin)

        val member = NavigationUiState(loggedIn = true, roles = setOf("mitglied"))
        // Even when logged in, the mitglied role alone gets neither the CMS nor the gallery.
        assertFalse(member.canAccessCms)
        assertFalse(member.showGallery)
    }
}
