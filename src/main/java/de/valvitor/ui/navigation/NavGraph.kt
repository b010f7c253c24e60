/*
 * Hosts the app's navigation: one composable works out the current route, refreshes the session
 * whenever it changes, and stacks an optional connection banner, the navigation header and the
 * route-to-screen table in a column. The header's onNavigate goes through navigateTopLevel, so
 * every header jump pops back to Home and, for most routes, saves and restores per-page state. The
 * NavigationViewModel and its collected state are the shared pieces: the header reads the state,
 * HomeScreen gets the model itself, and MemberAreaScreen gets the state. Most screens receive the
 * NavHostController and the isCompact flag, so they can navigate and lay themselves out by width.
 */
package de.valvitor.ui.navigation

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import de.valvitor.BuildConfig
import de.valvitor.ui.components.AppNavigationHeader
import de.valvitor.ui.screens.cms.CmsBenutzerScreen
import de.valvitor.ui.screens.cms.CmsContactRequestsScreen
import de.valvitor.ui.screens.cms.CmsDashboardScreen
import de.valvitor.ui.screens.cms.CmsEinstellungenScreen
import de.valvitor.ui.screens.cms.CmsInhalteScreen
import de.valvitor.ui.screens.cms.CmsMitgliederverwaltungScreen
import de.valvitor.ui.screens.cms.CmsNewsScreen
import de.valvitor.ui.screens.cms.CmsNewsletterScreen
import de.valvitor.ui.screens.cms.CmsPasswordResetDiagnosticsScreen
import de.valvitor.ui.screens.cms.CmsSportbetriebScreen
import de.valvitor.ui.screens.cms.CmsStartseiteScreen
import de.valvitor.ui.screens.cms.CmsVereinsmeisterschaftenScreen
import de.valvitor.ui.screens.contact.ContactScreen
import de.valvitor.ui.screens.gallery.GalleryScreen
import de.valvitor.ui.screens.home.HomeScreen
import de.valvitor.ui.screens.home.HomeViewModel
import de.valvitor.ui.screens.login.LoginScreen
import de.valvitor.ui.screens.login.PasswordResetScreen
import de.valvitor.ui.screens.login.RegisterScreen
import de.valvitor.ui.screens.mannschaften.MannschaftDetailScreen
import de.valvitor.ui.screens.mannschaften.MannschaftenScreen
import de.valvitor.ui.screens.memberarea.MemberApiScreen
import de.valvitor.ui.screens.memberarea.MemberAreaScreen
import de.valvitor.ui.screens.memberarea.MemberNewsScreen
import de.valvitor.ui.screens.memberarea.MembersScreen
import de.valvitor.ui.screens.memberarea.QttrScreen
import de.valvitor.ui.screens.membership.MembershipScreen
import de.valvitor.ui.screens.newsletter.NewsletterConfirmScreen
import de.valvitor.ui.screens.newsletter.NewsletterConfirmedScreen
import de.valvitor.ui.screens.newsletter.NewsletterSubscribeScreen
import de.valvitor.ui.screens.newsletter.NewsletterUnsubscribeScreen
import de.valvitor.ui.screens.newsletter.NewsletterUnsubscribedScreen
import de.valvitor.ui.screens.profile.ProfileScreen
import de.valvitor.ui.screens.publicpages.AboutScreen
import de.valvitor.ui.screens.publicpages.GeschichteScreen
import de.valvitor.ui.screens.publicpages.ImpressumScreen
import de.valvitor.ui.screens.publicpages.LinksScreen
import de.valvitor.ui.screens.publicpages.RegelnScreen
import de.valvitor.ui.screens.publicpages.SatzungScreen
import de.valvitor.ui.screens.publicpages.SpielsystemeScreen
import de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenScreen
import de.valvitor.ui.screens.publicpages.VorstandScreen
import de.valvitor.ui.screens.spielplan.SpielplanScreen
import de.valvitor.ui.screens.termine.TermineScreen
import de.valvitor.ui.screens.training.AnfaengerScreen
import de.valvitor.ui.screens.training.TrainerScreen
import de.valvitor.ui.screens.training.TrainingScreen

/**
 * Builds the route table and its frame. startDestination defaults to Home. A caller may hand in
 * its own NavigationViewModel; only when none is given is one obtained from Hilt for this
 * navigation scope.
 */
@Composable
fun NavGraph(navController: NavHostController, startDestination: String = Destinations.Home.route, model: NavigationViewModel? = null) {
    val navigationViewModel: NavigationViewModel = model ?: hiltViewModel()
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // The destination's route is the registered pattern with placeholders, so for team detail
    // pages a concrete route is rebuilt from the slug and optional season arguments. If the slug
    // argument is missing, currentRoute is null. Every other destination reports its pattern as
    // is.
    val currentRoute = when (currentBackStackEntry?.destination?.route) {
        Destinations.MannschaftDetail.route -> currentBackStackEntry?.arguments?.getString("slug")?.let { slug ->
            Destinations.MannschaftDetail.create(slug, currentBackStackEntry?.arguments?.getString("season"))
        }
        else -> currentBackStackEntry?.destination?.route
    }
    // Collected as Compose state, so the banner, the header and MemberAreaScreen recompose
    // whenever the model emits.
    val uiState by navigationViewModel.state.collectAsState()
    // Keyed on the derived route, so moving between two team detail pages with different slugs
    // also counts as a route change and triggers a refresh.
    LaunchedEffect(currentRoute) {
        // Session refresh on first composition and on every route change.
        navigationViewModel.refreshSession()
    }
    // Example: a 411dp wide window is compact; at exactly 600dp the check is false, so the web
    // layout is used.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Widths under 600dp count as compact. This flag picks the header variant, and every
        // screen below receives it.
        val isCompact = maxWidth < 600.dp
        // The banner and header take their natural height, and the NavHost's weight(1f) gives the
        // screens the rest of the height.
        Column(modifier = Modifier.fillMaxSize()) {
            // With a null note no banner is drawn and the header sits at the top.
            uiState.connectionNote?.let { note ->
                Surface(modifier = Modifier.fillMaxWidth(), color = Color(0xFFFFF4E5)) {
                    Text(note, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp), color = Color(0xFF7C2D12), style = MaterialTheme.typography.labelMedium)
                }
            }
            // Every width gets the header: the compact variant on phones, the web variant from
            // 600dp on.
            AppNavigationHeader(
                currentRoute = currentRoute,
                onNavigate = { navController.navigateTopLevel(it) },
                onLogout = { navigationViewModel.logout { navController.navigate(Destinations.Home.route) { launchSingleTop = true } } },
                useWebLayout = !isCompact,
                state = uiState
            )
            // Each route string must match exactly what callers pass to navigate. Several screens
            // are registered under more than one route string, so the same page can be reached by
            // more than one URL.
            NavHost(navController = navController, startDestination = startDestination, modifier = Modifier.weight(1f)) {
                // Home is the only screen here that receives the shared NavigationViewModel. It
                // also gets its own HomeViewModel scoped to this back stack entry.
                composable(Destinations.Home.route) { HomeScreen(navController, isCompact, navigationViewModel, hiltViewModel<HomeViewModel>()) }
                composable(Destinations.VereinAbout.route) { AboutScreen(navController, isCompact) }
                composable(Destinations.Vorstand.route) { VorstandScreen(navController, isCompact) }
                composable(Destinations.Geschichte.route) { GeschichteScreen(navController, isCompact) }
                composable(Destinations.Satzung.route) { SatzungScreen(navController, isCompact) }
                composable(Destinations.Vereinsmeisterschaften.route) { VereinsmeisterschaftenScreen(navController, isCompact) }
                composable(Destinations.Links.route) { LinksScreen(navController, isCompact) }
                composable(Destinations.Impressum.route) { ImpressumScreen(navController, isCompact) }
                composable(Destinations.Mannschaften.route) { MannschaftenScreen(navController, isCompact) }
                // Branch routes intentionally use the same Teams destination instead of duplicate screens; Spielsysteme keeps its own page.
                composable("mannschaften/herren") { MannschaftenScreen(navController, isCompact) }
                // These branch routes begin with "mannschaften/", so navigateTopLevel opens them
                // without single-top reuse and without saving or restoring state.
                composable("mannschaften/damen") { MannschaftenScreen(navController, isCompact) }
                composable("mannschaften/jugend") { MannschaftenScreen(navController, isCompact) }
                // Only season is declared, as a nullable argument defaulting to null. The slug
                // comes from the route pattern as a string, and when it is absent the screen
                // receives an empty slug.
                composable(Destinations.MannschaftDetail.route, arguments = listOf(navArgument("season") { nullable = true; defaultValue = null })) { backStack -> MannschaftDetailScreen(backStack.arguments?.getString("slug") ?: "", backStack.arguments?.getString("season"), navController, isCompact) }
                // The legacy detail route carries no season, so the same detail screen is opened
                // with a null season.
                composable(Destinations.MannschaftLegacyDetail.route) { backStack -> MannschaftDetailScreen(backStack.arguments?.getString("slug") ?: "", null, navController, isCompact) }
                composable(Destinations.Termine.route) { TermineScreen(navController, isCompact) }
                composable(Destinations.Spielplan.route) { SpielplanScreen(navController, isCompact) }
                // The Spielsysteme destination and the plain "spielsysteme" route both render the Spielsysteme page.
                composable(Destinations.Spielsysteme.route) { SpielsystemeScreen(navController, isCompact) }
                composable("spielsysteme") { SpielsystemeScreen(navController, isCompact) }
                composable(Destinations.Training.route) { TrainingScreen(navController, isCompact) }
                composable(Destinations.Trainer.route) { TrainerScreen(navController, isCompact) }
                composable(Destinations.Anfaenger.route) { AnfaengerScreen(navController, isCompact) }
                // The Regeln destination and the additional TT-Regeln routes all render the Regeln page.
                composable(Destinations.Regeln.route) { RegelnScreen(navController, isCompact) }
                composable("tt-regeln") { RegelnScreen(navController, isCompact) }
                composable("verein/tt-regeln") { RegelnScreen(navController, isCompact) }
                composable(Destinations.Gallery.route) { GalleryScreen() }
                // The gallery and contact screens are the only ones here that take neither the
                // controller nor the compact flag.
                composable("galerie") { GalleryScreen() }
                composable(Destinations.NewsletterSubscribe.route) { NewsletterSubscribeScreen(navController, isCompact) }
                composable(Destinations.NewsletterUnsubscribe.route) { NewsletterUnsubscribeScreen(navController, isCompact) }
                // The confirmation link carries its token as an optional query argument; the link
                // from the confirmation mail opens this page when the app is started with it.
                composable(
                    "${Destinations.NewsletterConfirm.route}?token={token}",
                    arguments = listOf(navArgument("token") { nullable = true; defaultValue = null }),
                    deepLinks = listOf(navDeepLink { uriPattern = "${BuildConfig.SERVER_BASE_URL}${Destinations.NewsletterConfirm.route}?token={token}" }),
                ) { backStack ->
                    NewsletterConfirmScreen(navController, isCompact, backStack.arguments?.getString("token"))
                }
                // The confirmed and unsubscribed pages are plain routes without arguments.
                composable(Destinations.NewsletterConfirmed.route) { NewsletterConfirmedScreen(navController, isCompact) }
                composable(Destinations.NewsletterUnsubscribed.route) { NewsletterUnsubscribedScreen(navController, isCompact) }
                composable(Destinations.Contact.route) { ContactScreen() }
                composable(Destinations.Membership.route) { MembershipScreen(navController, isCompact) }
                // Login, password reset and registration are ordinary routes. Where they lead
                // after success is up to each screen through the controller it receives.
                composable(Destinations.Login.route) { LoginScreen(navController, isCompact) }
                composable(Destinations.PasswordReset.route) { PasswordResetScreen(navController, isCompact) }
                composable(Destinations.Register.route) { RegisterScreen(navController, isCompact) }
                // German public URLs render the existing destinations.
                composable("ueber-uns") { AboutScreen(navController, isCompact) }
                composable("geschichte") { GeschichteScreen(navController, isCompact) }
                composable("satzung") { SatzungScreen(navController, isCompact) }
                // Member area routes.
                composable(Destinations.MemberArea.route) { MemberAreaScreen(navController, isCompact, uiState) }
                // Unlike the member-area overview, these member pages do not receive the
                // navigation state.
                composable(Destinations.Members.route) { MembersScreen(navController, isCompact) }
                composable(Destinations.Qttr.route) { QttrScreen(navController, isCompact) }
                composable(Destinations.MemberNews.route) { MemberNewsScreen(navController, isCompact) }
                composable(Destinations.Profile.route) { ProfileScreen(navController, isCompact) }
                composable(Destinations.MemberApi.route) { MemberApiScreen(navController, isCompact) }
                // Each CMS section is its own route. The dashboard at Destinations.Cms.route is
                // only one entry among them, so a section can be opened directly.
                composable(Destinations.CmsStartseite.route) { CmsStartseiteScreen(navController, isCompact) }
                composable(Destinations.CmsInhalte.route) { CmsInhalteScreen(navController, isCompact) }
                composable(Destinations.CmsVereinsmeisterschaften.route) { CmsVereinsmeisterschaftenScreen(navController, isCompact) }
                composable(Destinations.CmsSportbetrieb.route) { CmsSportbetriebScreen(navController, isCompact) }
                composable(Destinations.CmsMitgliederverwaltung.route) { CmsMitgliederverwaltungScreen(navController, isCompact) }
                composable(Destinations.CmsNewsletter.route) { CmsNewsletterScreen(navController, isCompact) }
                composable(Destinations.CmsContactRequests.route) { CmsContactRequestsScreen(navController, isCompact) }
                composable(Destinations.CmsEinstellungen.route) { CmsEinstellungenScreen(navController, isCompact) }
                composable(Destinations.CmsBenutzer.route) { CmsBenutzerScreen(navController, isCompact) }
                composable(Destinations.CmsPasswordResetDiagnostics.route) { CmsPasswordResetDiagnosticsScreen(navController, isCompact) }
                composable(Destinations.Cms.route) { CmsDashboardScreen(navController, isCompact) }
                composable(Destinations.CmsNews.route) { CmsNewsScreen(navController, isCompact) }
            }
        }
    }
}

// Top-level navigation pops up to Home so the back stack stays bounded.
// Team branch routes skip single-top launching and state save/restore.
internal fun NavHostController.navigateTopLevel(route: String) {
    // Example: "mannschaften/damen" gives true. A route equal to Destinations.Spielsysteme.route
    // gives false even if it has that prefix, so it keeps the normal single-top and state
    // handling.
    val preserveSeparateDeepLinkRoute = route.startsWith("mannschaften/") && route != Destinations.Spielsysteme.route
    // Home itself keeps no saved stack: state saved while popping down to Home is stored for Home
    // and would be restored at once, leaving the user on the page they came from.
    val toHome = route == Destinations.Home.route
    // A page already on the back stack below the current one opens afresh in its place: saving the
    // stack down to Home and restoring it at once would bring back the page the user came from (a
    // team page above the team overview), and popping back to it could show an entry left from
    // before a logout.
    val onBackStack = runCatching { getBackStackEntry(route) }.getOrNull()
    // getBackStackEntry throws when the route is not on the stack; runCatching turns that into
    // null. Example: with Home > Mannschaften > a team page on the stack, choosing Mannschaften
    // takes this branch. If the route is the current top entry, the normal path below runs, and
    // single-top reuses it.
    if (!toHome && onBackStack != null && onBackStack != currentBackStackEntry) {
        // Inclusive popping removes the old entry and everything above it before a fresh one is
        // pushed, so nothing from the removed pages is kept.
        navigate(route) { popUpTo(route) { inclusive = true } }
        return
    }
    // In the normal path, everything above Home is popped, so the stack holds at most Home plus
    // the new page. Example: going from Termine to Training saves Termine's stack, restores any
    // state saved earlier for Training, and reuses the top entry if Training is already there.
    navigate(route) {
        launchSingleTop = !preserveSeparateDeepLinkRoute
        restoreState = !preserveSeparateDeepLinkRoute && !toHome
        popUpTo(Destinations.Home.route) { saveState = !preserveSeparateDeepLinkRoute && !toHome }
    }
}
