package de.valvitor.ui.components

/**
 * The header's menu sections; internal, so AppNavigationHeader in its own file can use them.
 */
internal enum class MenuSection { VEREIN, MANNSCHAFTEN, TRAINING, NEWSLETTER, INTERN, CMS }
