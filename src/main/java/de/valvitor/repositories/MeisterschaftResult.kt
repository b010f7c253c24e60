/*
 * Holds one result entry as plain strings: year, category, rank, two players with one image each,
 * and a note.
 */
package de.valvitor.repositories

data class MeisterschaftResult(
    val year: String,
    val category: String,
    val rank: String,
    val playerOne: String,
    val playerTwo: String,
    val note: String,
    val imageOne: String,
    val imageTwo: String
)
