/*
 * Content-type function that ignores its item and always returns null.
 */
package de.valvitor.ui.screens.cms

private object NullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
