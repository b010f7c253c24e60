/*
 * Wraps VereinsmeisterschaftenViewModel.load() as a no-argument function value.
 */
package de.valvitor.ui.screens.publicpages

private class VereinsmeisterschaftenLoadAction(
    private val viewModel: VereinsmeisterschaftenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.load()
    }
}
