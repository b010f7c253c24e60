/*
 * Holds the form's inputs as immutable values: twelve empty strings, art defaulting to "aktiv",
 * and three Booleans that start false.
 */
package de.valvitor.ui.screens.membership

/**
 * As a data class, any change goes through copy, which yields a new instance.
 */
data class MembershipFormState(
    val vorname: String = "",
    val nachname: String = "",
    val strasse: String = "",
    val plz: String = "",
    val ort: String = "",
    val geburtsdatum: String = "",
    val email: String = "",
    val telefon: String = "",
    val art: String = "aktiv",
    val kontoinhaber: String = "",
    val iban: String = "",
    val bic: String = "",
    val bank: String = "",
    val lastschrift: Boolean = false,
    val datenschutz: Boolean = false,
    val satzung: Boolean = false,
)
