package de.valvitor.ui.screens.home

/**
 * The age-group match ignores case, so "Jugend" and "Mädchenjugend" both get the prefix.
 */
data class HomeSpielplanTeamOption(
  val teamName: String,
  val teamAgeGroup: String,
) {
  // Youth teams are marked with a "(J) " prefix.
  val label: String
    get() = if (teamAgeGroup.contains("jugend", ignoreCase = true)) "(J) $teamName" else teamName
}
