package de.valvitor.ui.navigation

import androidx.navigation.NavHostController

/* An den NavController gebundene Referenz auf navigateTopLevel. */
internal class NavGraphNavigateTopLevel(private val navController: NavHostController) : (String) -> Unit {
    /**
     * Every route passed in goes through navigateTopLevel on the bound controller, so callers only
     * need a plain (String) -> Unit.
     */
    override fun invoke(route: String) = navController.navigateTopLevel(route)
}
