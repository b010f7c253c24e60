/*
 * Usable as a no-argument () -> Unit callback; each invocation only calls load on the
 * TrainingViewModel it was built with.
 */
package de.valvitor.ui.screens.training

internal class TrainerLoadAction(
  private val viewModel: TrainingViewModel
) : () -> Unit {
  override fun invoke() {
    viewModel.load()
  }
}
