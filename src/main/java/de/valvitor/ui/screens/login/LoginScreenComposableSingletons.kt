/*
 * Keeps the login screen's fixed labels and notice as composable lambdas stored in object fields,
 * so each lambda is created once when the object initialises and then reused. The labels take a
 * RowScope receiver, which matches the content slot of Material3 buttons. The notice item takes a
 * LazyItemScope receiver, so it can go into a lazy list. It wraps the notice text in a Surface.
 */
package de.valvitor.ui.screens.login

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

import de.valvitor.ui.theme.primary100
import de.valvitor.ui.theme.primary600
import de.valvitor.ui.theme.primary900

public object LoginScreenComposableSingletons {
  /**
   * The primary600 colour and semibold weight make this read as a link rather than plain button
   * text.
   */
  internal val backToHomeLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "<  Startseite",
      color = primary600,
      fontWeight = FontWeight.SemiBold,
    )
  }

  internal val passkeyLoginLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Mit Passkey anmelden")
  }

  internal val forgotPasswordLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Passwort vergessen?")
  }

  internal val requestRegistrationLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Registrierung beantragen")
  }

  internal val logoutLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Abmelden")
  }

  // Rounded box holding the members-only notice
  internal val membersOnlyNoticeItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
      shape = RoundedCornerShape(9.dp),
      color = primary100,
      content = membersOnlyNoticeText,
    )
  }

  /**
   * membersOnlyNoticeItem reads this field only when its lambda runs, which happens after the
   * object has finished initialising, so declaring it later is fine. Padding is applied after
   * fillMaxWidth, so it insets the centred text within the full width.
   */
  internal val membersOnlyNoticeText: @Composable () -> Unit = {
    Text(
      text = "Nur f\u00fcr Vereinsmitglieder. Kein Zugang? Kontaktieren Sie den Vorstand.",
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      color = primary900,
      textAlign = TextAlign.Center,
    )
  }
}
