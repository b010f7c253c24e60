/*
 * Supplies the fixed composable lambdas that the appointments screen drops into list items, button
 * labels and the notice card. Each lambda is a top-level val, so it is created once and the same
 * instance is passed on every recomposition. The receiver type of each lambda decides where it can
 * be used: LazyItemScope lambdas go into lazy list items, RowScope lambdas go into button content,
 * and the plain lambda fits any slot.
 */
package de.valvitor.ui.screens.termine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.valvitor.ui.theme.primary600
import de.valvitor.ui.theme.primary900

/**
 * The LazyItemScope receiver means this lambda can only be used as the content of a lazy list
 * item.
 */
internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingPanel()
}

/**
 * The RowScope receiver matches the row content slot of Material buttons.
 */
internal val retryButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Erneut versuchen")
}

internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyPanel("Aktuell sind keine Termine geplant. Schauen Sie bald wieder vorbei!")
}

internal val noticeItem: @Composable LazyItemScope.() -> Unit = {
    NoticePanel()
}

/**
 * The leading "<" and the two spaces are part of the label text, not a separate icon.
 */
internal val homeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "<  Startseite",
        color = primary600,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * This lambda has no receiver, so it can fill any composable slot. Its content is padded 18dp
 * inside the full available width.
 */
internal val noticeContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        Text(
            text = "Hinweis",
            color = primary900,
            fontWeight = FontWeight.SemiBold
        )
        // The 6dp top padding separates the body text from the heading above it.
        Text(
            text = "Alle Termine sind vorbehaltlich kurzfristiger Änderungen. Bei Fragen zu einzelnen Veranstaltungen kontaktieren Sie uns gerne.",
            modifier = Modifier.Companion.padding(top = 6.dp),
            color = primary900
        )
    }
}
