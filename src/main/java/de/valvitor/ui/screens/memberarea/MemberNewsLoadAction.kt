/*
 * Adapts MemberNewsViewModel.load into a plain () -> Unit callback object.
 */
package de.valvitor.ui.screens.memberarea

internal class MemberNewsLoadAction(
    private val viewModel: MemberNewsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.load()
}
