/*
 * The competition choices for filtering the schedule, each with its display label.
 */
package de.valvitor.ui.screens.spielplan

enum class Wettbewerb(val label: String) { Punktrunde("Punktrunde"), Pokal("Pokal"), Alle("Alle") }
