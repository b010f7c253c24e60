package de.valvitor.ui.screens.mannschaften

/**
 * Starts a load in the view model each time it is invoked.
 */
private class MannschaftenLoader(
  private val viewModel: MannschaftenViewModel,
) : Function0<Unit> {
  override fun invoke() {
    viewModel.load()
  }
}
