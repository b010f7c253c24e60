/*
 * Builds the app's root UI. Inside the theme it creates a navigation controller and logs the class
 * name of the activity's default ViewModel factory. It then gets a Hilt-provided
 * NavigationViewModel and hands both to NavGraph.
 */
package de.valvitor

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import de.valvitor.ui.navigation.NavGraph
import de.valvitor.ui.navigation.NavigationViewModel
import de.valvitor.ui.theme.HarheimerTheme

@Composable
fun App() {
    HarheimerTheme {
        val navController = rememberNavController()

        // Debug: Log which factory Hilt-ViewModel resolution will use.
        val context = LocalContext.current
        // The as? cast yields null when the context is not a ComponentActivity, so the log then
        // prints null instead of throwing.
        val factory = (context as? androidx.activity.ComponentActivity)
            ?.defaultViewModelProviderFactory
        android.util.Log.i(
            "HILT_FACTORY",
            "defaultViewModelProviderFactory=${factory?.javaClass?.name}",
        )

        // hiltViewModel scopes the model to the nearest ViewModelStoreOwner, so recompositions
        // reuse the same instance.
        val vm: NavigationViewModel = hiltViewModel<NavigationViewModel>()
        NavGraph(navController = navController, model = vm)
    }
}

@Preview
@Composable
fun PreviewMain() {
    App()
}
