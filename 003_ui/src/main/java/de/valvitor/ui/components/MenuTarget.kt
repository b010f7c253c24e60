package de.valvitor.ui.components

/**
 * Pairs a visible menu label with the navigation route it opens; being private, it is usable only
 * within this file.
 */
private data class MenuTarget(val label: String, val route: String)
