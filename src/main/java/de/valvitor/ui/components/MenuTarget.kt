package de.valvitor.ui.components

/**
 * Pairs a visible menu label with the navigation route it opens; internal to the header.
 */
internal data class MenuTarget(val label: String, val route: String)
