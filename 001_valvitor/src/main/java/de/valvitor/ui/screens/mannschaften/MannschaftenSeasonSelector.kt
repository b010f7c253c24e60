package de.valvitor.ui.screens.mannschaften

/**
 * Passes each chosen season to the view model.
 */
private class MannschaftenSeasonSelector(
  private val viewModel: MannschaftenViewModel,
) : Function1<String, Unit> {
  override fun invoke(season: String) {
    viewModel.selectSeason(season)
  }
}
