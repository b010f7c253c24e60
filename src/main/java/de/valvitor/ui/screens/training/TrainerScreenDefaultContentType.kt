package de.valvitor.ui.screens.training

// Default content type for list items: none.
public object TrainerScreenDefaultContentType : (Any?) -> Nothing? {
  /**
   * Returns null for every item, so all items share one content type.
   */
  public override operator fun invoke(item: Any?): Nothing? = null
}
