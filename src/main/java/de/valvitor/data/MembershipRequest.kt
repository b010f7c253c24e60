/*
 * Carries one membership application with personal, contact, bank and consent data.
 */
package de.valvitor.data

/**
 * Only the two phone numbers, bic and bank may be omitted, and they default to null; all other
 * fields are required.
 */
data class MembershipRequest(
    val vorname: String,
    val nachname: String,
    val strasse: String,
    val plz: String,
    val ort: String,
    val geburtsdatum: String,
    val email: String,
    val telefon_privat: String? = null,
    val telefon_mobil: String? = null,
    val mitgliedschaftsart: String,
    val lastschrift_erlaubt: Boolean,
    val kontoinhaber: String,
    val iban: String,
    val bic: String? = null,
    val bank: String? = null,
    val datenschutz_einverstanden: Boolean,
    val satzung_anerkannt: Boolean
)
