package de.valvitor.ui.components

/**
 * Private to this file, so code in other files cannot refer to these section values.
 */
private enum class MenuSection { VEREIN, MANNSCHAFTEN, TRAINING, NEWSLETTER, INTERN, CMS }
