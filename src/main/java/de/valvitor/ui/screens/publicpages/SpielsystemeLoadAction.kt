/*
 * Wraps SpielsystemeViewModel.load() as a no-argument function value.
 */
package de.valvitor.ui.screens.publicpages

private class SpielsystemeLoadAction(
    private val viewModel: SpielsystemeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.load()
    }
}
