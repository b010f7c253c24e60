package de.valvitor.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import de.valvitor.ui.components.LoadingState
import de.valvitor.ui.theme.primary600

/**
 * Holds composable lambdas as single shared instances so each recomposition reuses the same object
 * instead of allocating a new one. The existing labels cover each lambda's purpose.
 */
internal object ProfileScreenComposableSingletons {
  // Label of the back button leading to the internal area
  val backToInternLabel: @Composable RowScope.() -> Unit = {
    Text("<  Intern", color = primary600, fontWeight = FontWeight.SemiBold)
  }

  // Placeholder item shown while the profile is loading
  val profileLoadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingState("Profil wird geladen...")
  }

  // Label of the button removing a passkey
  val removePasskeyLabel: @Composable RowScope.() -> Unit = {
    Text("Entfernen")
  }
}
