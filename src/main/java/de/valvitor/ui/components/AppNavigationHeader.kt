/*
 * Draws the app's navigation header as a gradient bar with a brand, a row of main menu links and a
 * second row of submenu links for the active section. AppNavigationHeader picks either a compact
 * layout or a wide web/tablet layout. Both layouts find the active section the same way: a section
 * the user picked and that is remembered locally, or else menuSection of the current route. They
 * pass that section to submenu to build the second row. Links never change routes themselves; they
 * call onNavigate or onLogout, so the caller owns navigation and passes the new currentRoute back
 * in. Which links and submenu entries appear depends on the login and permission flags in
 * NavigationUiState.
 */
package de.valvitor.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.valvitor.R
import de.valvitor.ui.navigation.Destinations
import de.valvitor.ui.navigation.NavigationUiState
import de.valvitor.ui.theme.Accent300
import de.valvitor.ui.theme.Primary400
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600
import de.valvitor.ui.theme.primary900

/**
 * Entry point of the header: it only paints the shared gradient frame and hands all arguments to
 * one of the two layouts, so every difference between phone and web behaviour lives in
 * CompactNavigation and WebTabletNavigation.
 */
@Composable
fun AppNavigationHeader(
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit = {},
    useWebLayout: Boolean = false,
    state: NavigationUiState = NavigationUiState(),
) {
    // The chosen layout emits its rows straight into this Column, so the 8 dp spacing falls
    // between each brand, main and submenu row it produces.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.horizontalGradient(listOf(accent900, primary900, accent900)))
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (useWebLayout) {
            WebTabletNavigation(currentRoute, onNavigate, onLogout, state)
        } else {
            CompactNavigation(currentRoute, onNavigate, onLogout, state)
        }
    }
}

/**
 * Phone layout of three stacked rows: brand with a login or logout button, a horizontally
 * scrolling main menu, and a scrolling submenu for activeSection. Section links such as "Verein"
 * only open their submenu; navigation happens when a submenu entry or a plain link is tapped.
 */
@Composable
private fun CompactNavigation(
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    state: NavigationUiState = NavigationUiState(),
) {
    // Section picked in the menu, remembered for the current route only: a route change clears it.
    var pendingSection by remember(currentRoute) { mutableStateOf<MenuSection?>(null) }
    // The picked section takes precedence over the route's own section until the route changes;
    // after that the route's own section (if any) shows its submenu.
    val activeSection = pendingSection ?: menuSection(currentRoute)
    val submenu = submenu(activeSection, state)
    // The main and submenu rows keep separate scroll states, so scrolling one row leaves the
    // other's position and arrow hints untouched.
    val mainScroll = rememberScrollState()
    val subScroll = rememberScrollState()
    // Logout clears the picked section first, so a section such as INTERN is not left open when
    // the route stays the same after logging out.
    BrandRow(
        loggedIn = state.loggedIn,
        onLogin = { onNavigate(Destinations.Login.route) },
        onLogout = { pendingSection = null; onLogout() },
    )
    ScrollableMenuRow(mainScroll) {
        // Section links only change pendingSection and never navigate; plain links run their
        // onClick before onNavigate, so the section also fits when the route stays the same.
        CompactLink("Start", Destinations.Home.route, currentRoute, onNavigate) { pendingSection = null }
        CompactSectionLink("Verein", MenuSection.VEREIN, activeSection) { pendingSection = MenuSection.VEREIN }
        CompactSectionLink("Mannschaften", MenuSection.MANNSCHAFTEN, activeSection) { pendingSection = MenuSection.MANNSCHAFTEN }
        CompactSectionLink("Training", MenuSection.TRAINING, activeSection) { pendingSection = MenuSection.TRAINING }
        CompactLink("Termine", Destinations.Termine.route, currentRoute, onNavigate) { pendingSection = null }
        // "Spielplan" opens the MANNSCHAFTEN submenu, and menuSection also maps the Spielplan
        // route to MANNSCHAFTEN. The same submenu therefore stays after the route changes and the
        // remembered pick resets.
        CompactLink("Spielplan", Destinations.Spielplan.route, currentRoute, onNavigate) { pendingSection = MenuSection.MANNSCHAFTEN }
        CompactSectionLink("Newsletter", MenuSection.NEWSLETTER, activeSection) { pendingSection = MenuSection.NEWSLETTER }
        // The gallery route belongs to VEREIN, so tapping "Galerie" highlights both "Galerie" (by
        // route) and the "Verein" section link (by activeSection).
        if (state.showGallery) CompactLink("Galerie", Destinations.Gallery.route, currentRoute, onNavigate) { pendingSection = MenuSection.VEREIN }
        if (state.loggedIn) {
            CompactSectionLink("Intern", MenuSection.INTERN, activeSection) { pendingSection = MenuSection.INTERN }
            if (state.canAccessCms) CompactSectionLink("CMS", MenuSection.CMS, activeSection) { pendingSection = MenuSection.CMS }
        } else {
            CompactLink("Login", Destinations.Login.route, currentRoute, onNavigate) { pendingSection = null }
        }
        CompactLink("Kontakt", Destinations.Contact.route, currentRoute, onNavigate) { pendingSection = null }
    }
    // Submenu entries are highlighted only on an exact route match. For example, on the
    // NewsletterConfirm route the NEWSLETTER submenu shows but none of its three entries is
    // selected, since that route has no entry.
    ScrollableMenuRow(subScroll, padding = 3.dp) {
        submenu.forEach { item ->
            SubLink(item.label, item.route == currentRoute) {
                // An entry whose route equals LogoutRoute calls onLogout instead of being passed
                // to onNavigate.
                if (item.route == LogoutRoute) onLogout() else onNavigate(item.route)
            }
        }
    }
}

/**
 * Wide layout: brand, main links and the login or logout button share one row, with the submenu
 * row below. Unlike the compact layout, most section links here both set the section and navigate
 * to that section's landing route; for example, "Training" goes to the Training route.
 */
@Composable
private fun WebTabletNavigation(
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    onLogout: () -> Unit,
    state: NavigationUiState,
) {
    // Not keyed on currentRoute, so the picked section outlives route changes; only Start,
    // Termine, Kontakt, Login and Logout set it back to null.
    var pending by remember { mutableStateOf<MenuSection?>(null) }
    // As in the compact layout, a section picked here wins over the route's own section; unlike
    // there, it also stays after navigation. For example, "Galerie" sets VEREIN while the
    // route also maps to VEREIN, and "Intern" keeps INTERN shown even though it navigates nowhere.
    val activeSection = pending ?: menuSection(currentRoute)
    val subScroll = rememberScrollState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Brand()
        Spacer(modifier = Modifier.width(16.dp))
        // The weight gives the links the space left between brand and button, and the inner scroll
        // state lets them scroll when they don't fit. This row has no arrow hints, unlike
        // ScrollableMenuRow.
        Row(
            modifier = Modifier.weight(1f).horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Plain links (Start, Termine, Galerie, Kontakt) are selected by exact route match,
            // section links by activeSection.
            MainLink("Start", currentRoute == Destinations.Home.route) { pending = null; onNavigate(Destinations.Home.route) }
            MainLink("Verein", activeSection == MenuSection.VEREIN) { pending = MenuSection.VEREIN; onNavigate(Destinations.VereinAbout.route) }
            MainLink("Mannschaften", activeSection == MenuSection.MANNSCHAFTEN) { pending = MenuSection.MANNSCHAFTEN; onNavigate(Destinations.Mannschaften.route) }
            MainLink("Training", activeSection == MenuSection.TRAINING) { pending = MenuSection.TRAINING; onNavigate(Destinations.Training.route) }
            MainLink("Termine", currentRoute == Destinations.Termine.route) { pending = null; onNavigate(Destinations.Termine.route) }
            if (state.showGallery) MainLink("Galerie", currentRoute == Destinations.Gallery.route) { pending = MenuSection.VEREIN; onNavigate(Destinations.Gallery.route) }
            MainLink("Newsletter", activeSection == MenuSection.NEWSLETTER) { pending = MenuSection.NEWSLETTER; onNavigate(Destinations.NewsletterSubscribe.route) }
            if (state.loggedIn) {
                MainLink("Intern", activeSection == MenuSection.INTERN) { pending = MenuSection.INTERN }
                if (state.canAccessCms) MainLink("CMS", activeSection == MenuSection.CMS) { pending = MenuSection.CMS; onNavigate(Destinations.Cms.route) }
            }
            // highlighted gives Kontakt the filled background on every route, so it looks selected
            // whether or not its route is current.
            MainLink("Kontakt", currentRoute == Destinations.Contact.route, highlighted = true) { pending = null; onNavigate(Destinations.Contact.route) }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Both buttons clear the picked section before calling out, so the submenu falls back to
        // the route's own section afterwards.
        if (state.loggedIn) TextButton(onClick = { pending = null; onLogout() }) { Text("Logout") }
        else TextButton(onClick = { pending = null; onNavigate(Destinations.Login.route) }) { Text("Login") }
    }
    ScrollableMenuRow(subScroll, padding = 3.dp) {
        submenu(activeSection, state).forEach { item ->
            SubLink(item.label, item.route == currentRoute) { if (item.route == LogoutRoute) onLogout() else onNavigate(item.route) }
        }
    }
}

/**
 * Brand on the left and a single login or logout button pushed to the right edge by the weighted
 * spacer; which button shows depends only on loggedIn.
 */
@Composable private fun BrandRow(loggedIn: Boolean, onLogin: () -> Unit, onLogout: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Brand()
        Spacer(modifier = Modifier.weight(1f))
        if (loggedIn) TextButton(onClick = onLogout) { Text("Logout") } else TextButton(onClick = onLogin) { Text("Login") }
    }
}

/**
 * Logo image followed by the club name in two Text parts, the second drawn in Primary400 so the
 * two words get different colours.
 */
@Composable private fun Brand() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.harheimer_tc_logo),
            contentDescription = "Musterdorf SV Logo",
            modifier = Modifier.size(42.dp),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text("Musterdorf ", style = MaterialTheme.typography.titleLarge, color = Color.White)
        Text("SV", style = MaterialTheme.typography.titleLarge, color = Primary400)
        // Badge next to the brand, hidden while its label is blank.
        if ("".isNotBlank()) {
            Text(
                text = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(primary600, RoundedCornerShape(5.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                style = MaterialTheme.typography.labelSmall,
                color = Color.White,
            )
        }
    }
}

/**
 * Web main-menu button. A selected or highlighted link gets the primary600 background and fully
 * opaque white text; otherwise the background is transparent and the text is drawn at 94 %
 * opacity.
 */
@Composable
private fun MainLink(label: String, selected: Boolean, highlighted: Boolean = false, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = if (selected || highlighted) primary600 else Color.Transparent,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
            style = MaterialTheme.typography.labelMedium,
            color = Color.White.copy(alpha = if (selected || highlighted) 1f else .94f),
            maxLines = 1,
        )
    }
}

/**
 * Compact plain link: selected when route equals currentRoute, and a tap runs onClick first and
 * then onNavigate(route). With currentRoute null, no plain link is selected.
 */
@Composable
private fun CompactLink(label: String, route: String, currentRoute: String?, onNavigate: (String) -> Unit, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val selected = route == currentRoute
    Surface(
        modifier = modifier.clickable { onClick(); onNavigate(route) },
        shape = RoundedCornerShape(8.dp),
        color = if (selected) primary600 else Color.Transparent,
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 9.dp),
            color = if (selected) Color.White else Accent300,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Compact section link: it never navigates, only runs onClick. It is selected when its section
 * equals activeSection, so a null activeSection selects none.
 */
@Composable
private fun CompactSectionLink(label: String, section: MenuSection, activeSection: MenuSection?, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val selected = section == activeSection
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = if (activeSection == section) primary600 else Color.Transparent,
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 2.dp, vertical = 9.dp),
            color = if (selected) Color.White else Accent300,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Horizontally scrolling row framed by two 14 dp hint slots, each showing an arrow only while
 * scrolling in that direction is possible. The slots keep their width when empty, so the content
 * does not shift when an arrow appears or disappears. padding is added only above the row.
 */
@Composable
private fun ScrollableMenuRow(
    scrollState: ScrollState,
    padding: androidx.compose.ui.unit.Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = padding), verticalAlignment = Alignment.CenterVertically) {
        // canScrollBackward is false at the start position, so the left arrow shows only after the
        // user has scrolled right.
        Text(if (scrollState.canScrollBackward) "◀" else "", modifier = Modifier.width(14.dp), color = Accent300, style = MaterialTheme.typography.labelSmall)
        Row(
            modifier = Modifier.weight(1f).horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
        Text(if (scrollState.canScrollForward) "▶" else "", modifier = Modifier.width(14.dp), color = Accent300, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Small submenu entry, selected and clicked like the other links but with tighter padding and a
 * smaller corner radius.
 */
@Composable private fun SubLink(label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(modifier = Modifier.clickable(onClick = onClick), shape = RoundedCornerShape(5.dp), color = if (selected) primary600 else Color.Transparent) {
        Text(label, modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp), color = if (selected) Color.White else Accent300, maxLines = 1, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Maps a route to its menu section by exact string match against the Destinations routes. Null and
 * unknown routes give null, which hides the submenu unless a section was picked. For example,
 * "mannschaften/x", if it matches none of the listed routes, falls to the else branch and yields
 * MANNSCHAFTEN.
 */
private fun menuSection(route: String?): MenuSection? = when (route) {
    Destinations.VereinAbout.route, Destinations.Vorstand.route, Destinations.Geschichte.route,
    Destinations.Satzung.route, Destinations.Vereinsmeisterschaften.route, Destinations.Links.route,
    Destinations.Impressum.route, Destinations.Gallery.route -> MenuSection.VEREIN
    Destinations.Mannschaften.route, Destinations.Spielplan.route, Destinations.Spielsysteme.route -> MenuSection.MANNSCHAFTEN
    Destinations.Training.route, Destinations.Trainer.route, Destinations.Anfaenger.route, Destinations.Regeln.route -> MenuSection.TRAINING
    Destinations.NewsletterSubscribe.route, Destinations.NewsletterUnsubscribe.route,
    Destinations.NewsletterConfirm.route, Destinations.NewsletterConfirmed.route,
    Destinations.NewsletterUnsubscribed.route -> MenuSection.NEWSLETTER
    Destinations.MemberArea.route, Destinations.Members.route, Destinations.Qttr.route,
    Destinations.MemberNews.route, Destinations.Profile.route, Destinations.MemberApi.route -> MenuSection.INTERN
    Destinations.CmsStartseite.route, Destinations.CmsInhalte.route, Destinations.CmsVereinsmeisterschaften.route,
    Destinations.CmsSportbetrieb.route, Destinations.CmsMitgliederverwaltung.route,
    Destinations.CmsNewsletter.route, Destinations.CmsContactRequests.route,
    Destinations.CmsEinstellungen.route, Destinations.CmsBenutzer.route,
    Destinations.CmsPasswordResetDiagnostics.route, Destinations.Cms.route, Destinations.CmsNews.route -> MenuSection.CMS
    else -> {
        // Team detail routes live below "mannschaften/".
        if (route?.startsWith("mannschaften/") == true) MenuSection.MANNSCHAFTEN else null
    }
}

/**
 * Builds a section's submenu entries in display order; null gives an empty list, so the submenu
 * row stays empty. Only the MANNSCHAFTEN and CMS lists depend on state.
 */
private fun submenu(section: MenuSection?, state: NavigationUiState): List<MenuTarget> = when (section) {
    null -> emptyList()
    MenuSection.VEREIN -> buildList {
        add(MenuTarget("Über uns", Destinations.VereinAbout.route))
        add(MenuTarget("Vorstand", Destinations.Vorstand.route))
        add(MenuTarget("Geschichte", Destinations.Geschichte.route))
        add(MenuTarget("Satzung", Destinations.Satzung.route))
        add(MenuTarget("Vereinsmeisterschaften", Destinations.Vereinsmeisterschaften.route))
        add(MenuTarget("Galerie", Destinations.Gallery.route))
        add(MenuTarget("Links", Destinations.Links.route))
        add(MenuTarget("Impressum", Destinations.Impressum.route))
    }
    MenuSection.MANNSCHAFTEN -> buildList {
        add(MenuTarget("Übersicht", Destinations.Mannschaften.route))
        // One entry per team, in state.teams order, placed between "Übersicht" and "Spielpläne".
        // With two teams the list has five entries; with none, just three.
        state.teams.forEach { team -> add(MenuTarget(team.mannschaft, Destinations.MannschaftDetail.create(team.slug))) }
        add(MenuTarget("Spielpläne", Destinations.Spielplan.route))
        add(MenuTarget("Spielsysteme", Destinations.Spielsysteme.route))
    }
    MenuSection.TRAINING -> buildList {
        add(MenuTarget("Trainingszeiten", Destinations.Training.route))
        add(MenuTarget("Trainer", Destinations.Trainer.route))
        add(MenuTarget("Anfänger", Destinations.Anfaenger.route))
        add(MenuTarget("TT-Regeln", Destinations.Regeln.route))
    }
    // Only three of the five routes that menuSection maps to NEWSLETTER get an entry here.
    MenuSection.NEWSLETTER -> listOf(
        MenuTarget("Abonnieren", Destinations.NewsletterSubscribe.route),
        MenuTarget("Abmelden", Destinations.NewsletterUnsubscribe.route),
        MenuTarget("Bestätigt", Destinations.NewsletterConfirmed.route),
    )
    MenuSection.INTERN -> buildList {
        add(MenuTarget("Übersicht", Destinations.MemberArea.route))
        add(MenuTarget("Mitgliederliste", Destinations.Members.route))
        add(MenuTarget("QTTR", Destinations.Qttr.route))
        add(MenuTarget("News", Destinations.MemberNews.route))
        add(MenuTarget("Mein Profil", Destinations.Profile.route))
        add(MenuTarget("API-Dokumentation", Destinations.MemberApi.route))
    }
    // Built from three independent flags: canAccessFullCms adds nine entries and the other two
    // flags one each. With only canAccessNewsletter set, the list is just "Newsletter". With none
    // set it is empty, even though the CMS link itself can still be shown through canAccessCms.
    MenuSection.CMS -> buildList {
        if (state.canAccessFullCms) {
            add(MenuTarget("Übersicht", Destinations.Cms.route))
            add(MenuTarget("Startseite", Destinations.CmsStartseite.route))
            add(MenuTarget("Inhalte", Destinations.CmsInhalte.route))
            add(MenuTarget("Vereinsmeisterschaften", Destinations.CmsVereinsmeisterschaften.route))
            add(MenuTarget("News", Destinations.CmsNews.route))
            add(MenuTarget("Sportbetrieb", Destinations.CmsSportbetrieb.route))
            add(MenuTarget("Mitgliederverwaltung", Destinations.CmsMitgliederverwaltung.route))
            add(MenuTarget("Einstellungen", Destinations.CmsEinstellungen.route))
            add(MenuTarget("Benutzerverwaltung", Destinations.CmsBenutzer.route))
        }
        if (state.canAccessNewsletter) add(MenuTarget("Newsletter", Destinations.CmsNewsletter.route))
        if (state.canAccessContactRequests) add(MenuTarget("Kontaktanfragen", Destinations.CmsContactRequests.route))
    }
}

/**
 * Marker route compared against submenu entries, so an entry carrying it calls onLogout rather
 * than navigating.
 */
private const val LogoutRoute = "__logout__"
