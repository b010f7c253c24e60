/*
 * Defines reusable composable lambdas for the newsletter screens: button labels for RowScope
 * slots, a lazy-list loading item and a title card. Storing each lambda as a top-level value lets
 * every caller share one instance.
 */
package de.valvitor.ui.screens.newsletter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600
import de.valvitor.ui.theme.primary900

/**
 * Label content for a button's RowScope slot, so the calling button lays the text out in its row.
 */
internal val buttonAnmeldung: @Composable RowScope.() -> Unit = {
        Text("Zur Anmeldung")
    }

internal val buttonStartseite: @Composable RowScope.() -> Unit = {
            Text("Zur Startseite")
        }

internal val buttonStartseite2: @Composable RowScope.() -> Unit = {
            Text("Zur Startseite")
        }

internal val buttonStartseite3: @Composable RowScope.() -> Unit = {
        Text("Zur Startseite")
    }

/**
 * Back-arrow label drawn in primary600 at SemiBold weight, unlike the plain button labels above.
 */
internal val textButtonStartseite: @Composable RowScope.() -> Unit = {
                Text(
                    "<  Startseite",
                    color = primary600,
                    fontWeight = FontWeight.SemiBold
                )
            }

/**
 * Needs LazyItemScope as receiver, so it fits a lazy list's item slot; it shows LoadingState with
 * a fixed loading text.
 */
internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
            LoadingState("Newsletter-Daten werden geladen...")
        }

internal val textButtonStartseite2: @Composable RowScope.() -> Unit = {
        Text(
            "<  Startseite",
            color = primary600,
            fontWeight = FontWeight.SemiBold
        )
    }

/**
 * The text fills the width and is centred, so it stays centred inside the surrounding Surface with
 * 16 dp padding on each side.
 */
internal val surfaceTitle: @Composable () -> Unit = {
                    Text(
                        "Harheimer TC Newsletter",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        color = primary900,
                        textAlign = TextAlign.Center
                    )
                }

/**
 * Wraps surfaceTitle in a primary100 Surface with 9 dp rounded corners; its LazyItemScope receiver
 * makes it usable as a lazy list item.
 */
internal val surfaceItem: @Composable LazyItemScope.() -> Unit = {
            Surface(
                shape = RoundedCornerShape(9.dp),
                color = primary100,
                content = surfaceTitle
            )
        }
