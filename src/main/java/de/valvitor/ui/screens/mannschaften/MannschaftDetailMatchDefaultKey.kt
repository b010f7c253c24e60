/*
 * A singleton function that ignores its argument and always returns null.
 */
package de.valvitor.ui.screens.mannschaften

public object MannschaftDetailMatchDefaultKey : (Any?) -> Nothing? {
  public override fun invoke(item: Any?): Nothing? = null
}
