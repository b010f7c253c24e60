/*
 * Keeps fixed pieces of membership screen UI as composable lambdas in one object, so each piece is
 * a single shared instance that callers pass straight into slot parameters. The receiver type of
 * each lambda decides where it fits: RowScope labels go into row-shaped content such as a button's
 * content, the LazyItemScope entry goes into a lazy list, and the receiver-less fees block fits
 * any plain composable slot.
 */
package de.valvitor.ui.screens.membership

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

// Static composable content shared by the membership screen.
object MembershipScreenComposableSingletons {
    internal val backToHomeLabel: @Composable RowScope.() -> Unit = {
        Text("<  Startseite", color = primary600, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Emitted as a lazy list item, so it needs the list's item scope.
     */
    internal val statuteItem: @Composable LazyItemScope.() -> Unit = {
        InfoCard(
            "Vereinssatzung",
            "Unsere aktuelle Vereinssatzung und der Mitgliedsantrag stehen auf der Website als PDF bereit.",
        )
    }

    internal val openPdfLabel: @Composable RowScope.() -> Unit = {
        Text("Erstelltes PDF \u00f6ffnen")
    }

    internal val contactLabel: @Composable RowScope.() -> Unit = {
        Text("Jetzt Kontakt aufnehmen")
    }

    internal val feesContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(13.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The heading and fee line sit 4.dp apart inside 13.dp of padding on all sides.
            Text("J\u00e4hrlicher Mitgliedsbeitrag", color = accent900, fontWeight = FontWeight.SemiBold)
            Text("120 EUR Erwachsene  |  72 EUR Jugendliche  |  30 EUR passive Mitglieder", color = accent700)
        }
    }
}
