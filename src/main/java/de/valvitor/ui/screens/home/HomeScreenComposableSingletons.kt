/*
 * Holds fixed composable lambdas, mostly German button labels typed as RowScope content plus one
 * lazy-list footer item; as object properties, each lambda is created once and the same instance
 * is returned on every access.
 */
package de.valvitor.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object HomeScreenComposableSingletons {
  val closeButtonText: @Composable RowScope.() -> Unit = { Text("Schließen") }

  val retryButtonText: @Composable RowScope.() -> Unit = { Text("Erneut versuchen") }

  /**
   * Typed for LazyItemScope so it can be passed as a lazy list item's content; it draws HomeFooter
   * with no arguments.
   */
  val footerItem: @Composable LazyItemScope.() -> Unit = { HomeFooter() }

  val moveUpText: @Composable RowScope.() -> Unit = { Text("Hoch") }

  val moveDownText: @Composable RowScope.() -> Unit = { Text("Runter") }

  val addWidgetText: @Composable RowScope.() -> Unit = { Text("Widget hinzufügen") }

  val resetToServerDefaultText: @Composable RowScope.() -> Unit = {
    Text("Auf Server-Standard zurücksetzen")
  }
}
