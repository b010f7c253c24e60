/*
 * Holds fixed Compose content lambdas for the team screens: loading placeholders, empty-state
 * messages in the accent color, button labels and the standings table header. Each is stored as a
 * value with a receiver scope (LazyItemScope, RowScope, BoxWithConstraintsScope), so callers pass
 * it straight into list items or button content slots. tableHeader wraps tableHeaderLayout in a
 * BoxWithConstraints, which supplies the maxWidth that the layout needs to choose a stacked or a
 * single-row header.
 */
package de.valvitor.ui.screens.mannschaften

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.valvitor.ui.theme.accent500
import de.valvitor.ui.theme.primary600

/**
 * Same body as teamDetailLoadingItem, tableLoadingItem and loadingItem, but each is a separate
 * value, so changing one leaves the other three as they are.
 */
internal val teamsLoadingItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Loading()
}

internal val teamDetailLoadingItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Loading()
}

internal val noTeamsItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Text("Keine Mannschaftsdaten geladen", color = accent500)
}

internal val toSchedulesLabel : @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Zu den Spielplänen")
}

internal val tableLoadingItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Loading()
}

internal val noMatchesItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Text("Für diese Mannschaft sind aktuell keine Spiele vorhanden.", color = accent500)
}

internal val loadingItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Loading()
}

internal val noTableItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    Text("Für diese Mannschaft ist aktuell keine Tabelle hinterlegt.", color = accent500)
}

internal val tableLegendItem : @Composable() (LazyItemScope.() -> Unit) = @Composable {
    TableLegend()
}

/**
 * Reads maxWidth from BoxWithConstraintsScope, so it works only as content of a
 * BoxWithConstraints, as tableHeader provides.
 */
internal val tableHeaderLayout : @Composable() (BoxWithConstraintsScope.() -> Unit) = @Composable {
    // Width of the "Platz" column; only the wide branch uses it.
    val rank = 55.dp
    // Narrow screens stack the header label above the metrics instead of one row
    if (maxWidth < 560.dp) {
        // Padding is applied before the box measures, so a 560.dp-wide screen gives maxWidth
        // 536.dp and still takes this stacked branch.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Platz / Mannschaft", color = accent500, style = MaterialTheme.typography.labelSmall)
            TableMetricsHeader()
        }
    } else {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Platz", Modifier.width(rank), color = accent500, style = MaterialTheme.typography.labelSmall)
            // weight(1f) gives the team label all width left after the rank column and
            // TableMetricsHeader.
            Text("Mannschaft", Modifier.weight(1f), color = accent500, style = MaterialTheme.typography.labelSmall)
            TableMetricsHeader()
        }
    }
}

/**
 * Has no receiver, so it can be placed where no scope is available.
 */
internal val tableHeader : @Composable() (() -> Unit) = @Composable {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        content = tableHeaderLayout
    )
}

internal val backToHomeLabel : @Composable() (RowScope.() -> Unit) = @Composable {
    Text("<  Startseite", color = primary600)
}

internal val reloadLabel : @Composable() (RowScope.() -> Unit) = @Composable {
    Text("Erneut laden")
}
