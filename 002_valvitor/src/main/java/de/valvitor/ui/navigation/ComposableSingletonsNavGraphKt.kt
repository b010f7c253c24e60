package de.valvitor.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import de.valvitor.ui.screens.contact.ContactScreen
import de.valvitor.ui.screens.gallery.GalleryScreen

/* Kompilierte Routen-Lambdas für den NavGraph. */
internal object ComposableSingletonsNavGraphKt {
    /**
     * The back stack entry is ignored because the gallery screen takes no route arguments.
     */
    internal val lambda1161079794App: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            GalleryScreen()
        }

    /**
     * This is a separate lambda instance that renders the same gallery screen, so it can be bound
     * to a second route.
     */
    internal val lambda583884081App: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            GalleryScreen()
        }

    /**
     * The contact screen also takes no arguments, so the entry is discarded here too.
     */
    internal val lambda2115498282App: @Composable (NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            ContactScreen()
        }
}
