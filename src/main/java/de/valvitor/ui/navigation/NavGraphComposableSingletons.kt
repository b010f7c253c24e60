/*
 * Holds composable content lambdas for the navigation graph as fixed values, so each destination
 * reuses one lambda instance. Each lambda ignores its back-stack entry and shows its screen
 * without arguments, and two of them render the same gallery screen.
 */
package de.valvitor.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.valvitor.ui.screens.contact.ContactScreen
import de.valvitor.ui.screens.gallery.GalleryScreen

/* Routen-Lambdas für den NavGraph. */
internal object NavGraphComposableSingletons {
    internal val galleryContent: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            GalleryScreen()
        }

    internal val secondGalleryContent: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            GalleryScreen()
        }

    internal val contactContent: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            ContactScreen()
        }
}
