/*
 * Two choices for which detail section is shown: matches or table.
 */
package de.valvitor.ui.screens.mannschaften

enum class DetailTab { Matches, Table }
