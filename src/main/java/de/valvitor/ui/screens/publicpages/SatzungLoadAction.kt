/*
 * Wraps PublicConfigViewModel.load() as a no-argument function value.
 */
package de.valvitor.ui.screens.publicpages

private class SatzungLoadAction(
    private val viewModel: PublicConfigViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.load()
    }
}
