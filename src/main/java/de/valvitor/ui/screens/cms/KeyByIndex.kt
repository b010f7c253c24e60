package de.valvitor.ui.screens.cms

/** Maps a list index to the key of the item at that position. */
private class KeyByIndex<T>(
  private val key: (T) -> Any,
  private val items: List<T>
) : (Int) -> Any {
  /**
   * Index must lie within items; the key comes from that element.
   */
  override fun invoke(index: Int): Any = key(items[index])
}
