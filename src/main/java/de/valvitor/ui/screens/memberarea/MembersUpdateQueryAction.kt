/*
 * Forwards each query string to MembersViewModel.updateQuery as a (String) -> Unit callback.
 */
package de.valvitor.ui.screens.memberarea

internal class MembersUpdateQueryAction(
    private val viewModel: MembersViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.updateQuery(query)
}
