/*
 * Holds shared composable lambdas for the member-area main screen: a back label, a list item that
 * shows ServerInfoCard, the server-connection column, a centred logo column and a reload label.
 * Each value is built once, on first access to the object, so passing them as slots reuses the
 * same instances.
 */
@file:Suppress("FunctionName")

package de.valvitor.ui.screens.memberarea

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.valvitor.ui.theme.accent900
import de.valvitor.ui.theme.primary600

internal object MemberAreaScreenComposableSingletons {
  val backToHomeLabel: @Composable RowScope.() -> Unit = {
    Text(text = "<  Startseite", color = primary600, fontWeight = FontWeight.SemiBold)
  }

  val serverInfoItem: @Composable LazyItemScope.() -> Unit = { ServerInfoCard() }

  val serverInfoContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      Text(
          text = "Serververbindung",
          color = accent900,
          style = MaterialTheme.typography.titleLarge,
      )
      // trimEnd('/') removes every trailing slash from the literal, so the address is shown
      // without one, whether it was written with one slash, several or none.
      Text(
          text = "https://tt-club.example/".trimEnd('/'),
          color = primary600,
          fontWeight = FontWeight.SemiBold,
      )
    }
  }

  /**
   * The column fills whatever size its container gives it and centres the single letter both ways,
   * so the logo's size comes entirely from the caller.
   */
  val logoContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(text = "G", color = Color(0xFFDB2777), fontWeight = FontWeight.Bold)
    }
  }

  val reloadLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Erneut laden")
  }
}
