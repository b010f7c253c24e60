/*
 * A stateless singleton whose invoke returns null for any input, null included.
 */
package de.valvitor.ui.screens.mannschaften

public object MannschaftenDefaultKey : (Any?) -> Nothing? {
  public override fun invoke(item: Any?): Nothing? = null
}
