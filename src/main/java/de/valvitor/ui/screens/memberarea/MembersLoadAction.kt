/*
 * Adapts MembersViewModel.load into a plain () -> Unit callback object.
 */
package de.valvitor.ui.screens.memberarea

internal class MembersLoadAction(
    private val viewModel: MembersViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.load()
}
