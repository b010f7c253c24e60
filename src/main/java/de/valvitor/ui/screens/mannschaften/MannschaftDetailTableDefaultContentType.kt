/*
 * A singleton function that returns null for every argument, whatever its value.
 */
package de.valvitor.ui.screens.mannschaften

public object MannschaftDetailTableDefaultContentType : (Any?) -> Nothing? {
  public override fun invoke(item: Any?): Nothing? = null
}
