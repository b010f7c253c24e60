package de.valvitor.ui.screens.training

// Maps a list index to the key of the item at that position.
public class TrainerScreenItemKey (
  private val key: (Any?) -> Any,
  private val items: List<Any>,
) : (Int) -> Any {
  /**
   * Throws if index is outside items; the key function must stay unique per item.
   */
  public override operator fun invoke(index: Int): Any = key(items[index])
}
