package de.valvitor.ui.screens.training

// Maps a list index to the content type of the item at that position.
public class TrainingScreenContentType (
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {
  /**
   * Index must be within items; the result comes from contentType unchanged.
   */
  public override operator fun invoke(index: Int): Any? = contentType(items[index])
}
