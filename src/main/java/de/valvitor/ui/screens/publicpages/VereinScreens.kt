/*
 * Renders the club's public information pages (about, history, statute, board and links) from the
 * configuration state of PublicConfigViewModel. Each screen collects the view model's state flow
 * and fills a PublicPage with items. The screens with an error branch check loading first, then
 * error, then content. The two HTML pages share CmsHtmlScreen, while statute, board and links
 * build their own items. PDF, mail and link targets are opened through context.openPublicUri, and
 * error views retry by calling the view model's load.
 */
package de.valvitor.ui.screens.publicpages

import de.valvitor.BuildConfig
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import de.valvitor.data.BoardMemberDto
import de.valvitor.data.ConfigResponse
import de.valvitor.repositories.linkSections
import de.valvitor.ui.theme.accent100
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600

@Composable
fun AboutScreen(navController: NavController, showBackButton: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    // The method reference model::load is passed as retry, so the error view reloads the same
    // configuration that feeds this page.
    CmsHtmlScreen(navController, showBackButton, "Über uns", state.config?.seiten?.ueberUns, state.loading, state.error, model::load)
}

@Composable
fun GeschichteScreen(navController: NavController, showBackButton: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    CmsHtmlScreen(navController, showBackButton, "Geschichte", state.config?.seiten?.geschichte, state.loading, state.error, model::load)
}

@Composable
private fun CmsHtmlScreen(controller: NavController, showBackButton: Boolean, title: String, html: String?, loading: Boolean, error: String?, retry: () -> Unit) {
    PublicPage(controller, showBackButton, title) {
        when {
            loading -> item { PublicLoading() }
            error != null -> item { PublicError(error, retry) }
            html.isNullOrBlank() -> item { PublicEmpty("Noch keine Inhalte verfügbar") }
            else -> item { PublicCard { HtmlContent(html) } }
        }
    }
}

@Composable
fun SatzungScreen(navController: NavController, showBackButton: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    PublicPage(navController, showBackButton, "Satzung") {
        when {
            state.loading -> item { PublicLoading() }
            // state is a delegated property, so state.error cannot be smart-cast after the null
            // check; orEmpty only satisfies the non-null parameter.
            state.error != null -> item { PublicError(state.error.orEmpty(), model::load) }
            else -> state.config?.seiten?.satzung?.let { satzung ->
                item {
                    // This is reached only when config, seiten and satzung are all non-null.
                    // Otherwise let yields null, no item is added, and the page shows only its
                    // header.
                    PublicCard {
                        if (satzung.content.isNotBlank()) HtmlContent(satzung.content)
                        // A blank pdfUrl hides the button. If both content and pdfUrl are blank,
                        // the card renders with nothing inside.
                        satzung.pdfUrl.takeIf { it.isNotBlank() }?.let {
                            Button(onClick = { context.openPublicUri(it) }, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Icon(Icons.Filled.PictureAsPdf, null); Spacer(Modifier.width(8.dp)); Text("PDF herunterladen") }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun VorstandScreen(navController: NavController, showBackButton: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    PublicPage(navController, showBackButton, "Vorstand", "Unser Vorstandsteam leitet den Musterverein.") {
        when {
            state.loading -> item { PublicLoading() }
            state.error != null -> item { PublicError(state.error.orEmpty(), model::load) }
            else -> {
                // The pairs keep the roles in a fixed display order. A role survives the filter
                // only if its DTO exists and vorname is non-blank. For example, a Kassenwart with
                // an empty vorname but a set nachname is dropped entirely.
                val members = listOf(
                    "Vorsitzender" to state.config?.vorstand?.vorsitzender,
                    "Stellvertreter" to state.config?.vorstand?.stellvertreter,
                    "Kassenwart" to state.config?.vorstand?.kassenwart,
                    "Schriftführer" to state.config?.vorstand?.schriftfuehrer,
                    "Sportwart" to state.config?.vorstand?.sportwart,
                    "Jugendwart" to state.config?.vorstand?.jugendwart,
                ).filter { it.second?.vorname?.isNotBlank() == true }
                for ((label, dto) in members) {
                    item {
                        // The filter above guarantees a non-null DTO, so the !! cannot throw here.
                        // The raw address gets a mailto: prefix before it is opened.
                        BoardMemberCard(label, dto!!, { email -> context.openPublicUri("mailto:$email") })
                    }
                }
            }
        }
    }
}

@Composable
private fun BoardMemberCard(label: String, dto: BoardMemberDto, onEmail: (String) -> Unit) {
    PublicCard {
        // A blank filename is treated like null, so no image request is made and the card starts
        // with the role badge.
        val image = dto.imageFilename?.takeIf { it.isNotBlank() }
        if (image != null) {
            // trimEnd('/') prevents a double slash when the configured base URL ends in one. The
            // server is asked for a 120×120 image, which is then cropped into a 64 dp circle.
            AsyncImage(BuildConfig.SERVER_BASE_URL.trimEnd('/') + "/api/personen/$image?width=120&height=120", "${dto.vorname} ${dto.nachname}", modifier = Modifier.size(64.dp).clip(CircleShape), contentScale = ContentScale.Crop)
        }
        Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp), color = primary100) { Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp), color = primary600, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold) }
        Text("${dto.vorname} ${dto.nachname}", color = accent900, style = MaterialTheme.typography.titleLarge)
        dto.strasse.takeIf { it.isNotBlank() }?.let { Text(it, color = accent700) }
        // The line is skipped only when both fields are blank. With plz "12345" and an empty ort,
        // the string "12345 " is trimmed to "12345".
        if (dto.plz.isNotBlank() || dto.ort.isNotBlank()) Text("${dto.plz} ${dto.ort}".trim(), color = accent700)
        dto.telefon.takeIf { it.isNotBlank() }?.let { Text("Tel. $it", color = accent700) }
        dto.email.takeIf { it.isNotBlank() }?.let {
            // The button label is the address itself, and tapping it hands that same string to
            // onEmail.
            Button(onClick = { onEmail(it) }, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Text(it) }
        }
    }
}

@Composable
fun LinksScreen(navController: NavController, showBackButton: Boolean, model: PublicConfigViewModel = hiltViewModel()) {
    val state by model.state.collectAsState()
    val context = LocalContext.current
    PublicPage(navController, showBackButton, "Links", "Nützliche Verweise rund um Tischtennis, Verbände, Ergebnisse und Partner.") {
        // There is no error branch here. After loading ends, sections come from the loaded config,
        // or from a default-constructed ConfigResponse when config is null, so a failed load still
        // shows whatever linkSections returns for the defaults.
        if (state.loading) {
            item { PublicLoading() }
        } else {
            for (section in (state.config ?: ConfigResponse()).linkSections()) {
                item {
                    LinkSectionCard(section) { url -> context.openPublicUri(url) }
                }
            }
        }
    }
}

@Composable
private fun LinkSectionCard(dto: de.valvitor.data.LinkSectionDto, onLinkClick: (String) -> Unit) {
    // Each link becomes a tinted box holding its label, an open button and an optional
    // description.
    PublicCard(dto.title) {
        dto.items.forEach { link ->
            Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp), color = accent100) {
                Column(modifier = Modifier.fillMaxWidth().padding(11.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(verticalAlignment = Alignment.Top) {
                        // weight(1f) lets the label take the remaining width and wrap, while the
                        // button keeps its natural size on the right.
                        Text(link.label, modifier = Modifier.weight(1f).padding(end = 8.dp), color = primary600, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
                        // link.href is passed unchanged to onLinkClick, which opens it through
                        // openPublicUri in LinksScreen.
                        Button(onClick = { onLinkClick(link.href) }, colors = ButtonDefaults.buttonColors(containerColor = primary600)) { Icon(Icons.Filled.OpenInNew, null); Spacer(Modifier.width(5.dp)); Text("Öffnen") }
                    }
                    if (link.description.isNotBlank()) Text(link.description, color = accent500)
                }
            }
        }
    }
}
