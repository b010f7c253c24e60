/*
 * Adapts QttrViewModel.load into a plain () -> Unit callback object.
 */
package de.valvitor.ui.screens.memberarea

internal class QttrLoadAction(
    private val viewModel: QttrViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.load()
}
