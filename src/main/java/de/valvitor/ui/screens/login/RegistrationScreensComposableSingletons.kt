/*
 * Stores the registration screens' back-to-login labels as reusable composable lambdas. Their
 * RowScope receiver fits a Material3 button's content slot.
 */
package de.valvitor.ui.screens.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import de.valvitor.ui.theme.primary600

public object RegistrationScreensComposableSingletons {
  internal val backToLoginButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Zur\u00fcck zum Login")
  }

  /**
   * Styled like the login screen's home link, with primary600 and semibold.
   */
  internal val backToLoginLinkLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "<  Login",
      color = primary600,
      fontWeight = FontWeight.SemiBold,
    )
  }
}
