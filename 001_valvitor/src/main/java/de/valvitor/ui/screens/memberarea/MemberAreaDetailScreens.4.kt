package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.valvitor.ui.theme.accent100
import de.valvitor.ui.theme.accent900

// Lays out the API documentation page as titled sections of endpoint cards.
@Composable
fun MemberApiScreen(navController: NavController, isLoggedIn: Boolean) {
    // The list is rebuilt on every recomposition. Order here is display order: sections and
    // endpoints appear exactly as listed, and an empty endpoint list still renders its title card.
    val sections = listOf(
        "Authentifizierung" to listOf(
            "POST /api/auth/login",
            "POST /api/auth/refresh",
            "GET /api/auth/status",
            "POST /api/auth/logout"
        ),
        "Mitgliederbereich" to listOf(
            "GET /api/members",
            "GET /api/mitgliederbereich/qttr",
            "GET /api/news",
            "GET /api/profile",
            "PUT /api/profile"
        ),
        "CMS" to listOf(
            "GET /api/cms/users/list",
            "GET /api/cms/contact-requests",
            "GET /api/newsletter/list",
            "GET /api/config"
        )
    )

    MemberAreaPage(
        navController = navController,
        isLoggedIn = isLoggedIn,
        title = "API-Dokumentation",
        subtitle = "Kurzüberblick der wichtigsten App-Endpunkte"
    ) {
        // The intro is a separate item so it always precedes the sections, scrolling with them.
        item {
            MemberAreaIntro("Nutze diese Übersicht, um Endpunkte schnell zu finden.")
        }
        // Each section is one lazy list item, so its endpoint rows are composed all at once with
        // forEach rather than lazily. A long endpoint list makes that single item tall and costly
        // to recompose.
        items(sections) { (title, endpoints) ->
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = Color.White,
                shadowElevation = 3.dp
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(18.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleLarge,
                        color = accent900
                    )
                    // Each endpoint string is shown verbatim, with the method and path together as
                    // one label. Nothing parses or links them, so a typo here only changes the
                    // displayed text.
                    endpoints.forEach { endpoint ->
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = accent100
                        ) {
                            Text(
                                text = endpoint,
                                modifier = Modifier.fillMaxWidth().padding(10.dp),
                                color = accent900
                            )
                        }
                    }
                }
            }
        }
    }
}
