/*
 * Holds ready-made composable lambdas for the member-area detail screens. They cover German text
 * labels, loading and empty placeholders for the member, news and QTTR lists, and a card
 * explaining how the app sends and renews access tokens. Each value is created once, when the
 * object is first accessed, so callers that pass these as slots reuse the same lambda instances.
 * The receiver types say where each can be used: RowScope lambdas need a row-scoped slot,
 * LazyItemScope lambdas belong in lazy list items, and the rest take no receiver.
 */
@file:Suppress("FunctionName")

package de.valvitor.ui.screens.memberarea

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
import androidx.compose.ui.unit.dp

import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.accent700
import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600
import de.valvitor.ui.theme.primary900

internal object MemberAreaDetailScreensComposableSingletons {
  val searchLabel: @Composable () -> Unit = { Text(text = "Suchen") }

  val membersLoading: @Composable LazyItemScope.() -> Unit = { LoadingState("Mitglieder werden geladen...") }

  /**
   * Empty states use plain accent700 text, while the loading states hand their message to
   * LoadingState.
   */
  val membersEmpty: @Composable LazyItemScope.() -> Unit = { Text("Keine Mitglieder gefunden.", color = accent700) }

  val newsLoading: @Composable LazyItemScope.() -> Unit = { LoadingState("News werden geladen...") }

  val newsEmpty: @Composable LazyItemScope.() -> Unit = { Text("Noch keine News vorhanden.", color = accent700) }

  val authInfoText: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        text = "Android nutzt Authorization: Bearer <Access-Token>. Abgelaufene Tokens werden über /api/auth/refresh automatisch erneuert.",
        color = primary900,
    )
  }

  /**
   * The card's content is authInfoText, so the text, padding and colour are changed there. That
   * reference is read only when the card composes, not when the object is built, so the order of
   * the two declarations does not matter.
   */
  val authInfoCard: @Composable LazyItemScope.() -> Unit = {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = primary100,
        content = MemberAreaDetailScreensComposableSingletons.authInfoText,
    )
  }

  val openMyTischtennisLabel: @Composable RowScope.() -> Unit = {
    Text(text = "myTischtennis öffnen")
  }

  val qttrLoading: @Composable LazyItemScope.() -> Unit = { LoadingState("QTTR-Werte werden geladen...") }

  val qttrEmpty: @Composable LazyItemScope.() -> Unit = { Text("Keine QTTR-Werte gefunden.", color = accent700) }

  /**
   * The back marker is the literal "<" plus two spaces inside the text, not a separate icon.
   */
  val backToInternLabel: @Composable RowScope.() -> Unit = {
    Text(text = "<  Intern", color = primary600, fontWeight = FontWeight.SemiBold)
  }

  val editLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Bearbeiten")
  }

  val deleteLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Löschen")
  }

  /**
   * This has the same text as reloadLabel in MemberAreaScreenComposableSingletons. The two are
   * separate instances, so changing one does not change the other.
   */
  val reloadLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Erneut laden")
  }
}
