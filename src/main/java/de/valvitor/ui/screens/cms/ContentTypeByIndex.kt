package de.valvitor.ui.screens.cms

/** Maps a list index to the content type of the item at that position. */
private class ContentTypeByIndex<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>
) : (Int) -> Any? {
  /**
   * Index must lie within items; returns whatever contentType yields, including null.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
