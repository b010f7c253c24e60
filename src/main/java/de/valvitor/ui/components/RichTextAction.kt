/*
 * Defines a fixed set of rich-text actions, each carrying the short label string passed to its
 * constructor, mostly German words or symbols.
 */
package de.valvitor.ui.components

enum class RichTextAction(val label: String) {
    H1("H1"),
    H2("H2"),
    H3("H3"),
    Bold("B"),
    Italic("I"),
    Underline("U"),
    Strike("S"),
    Color("Farbe"),
    Background("Marker"),
    OrderedList("1."),
    BulletList("•"),
    AlignCenter("Zentriert"),
    Link("Link"),
    Image("Bild"),
    Blockquote("Zitat"),
    CodeBlock("Code"),
    Clean("Clean"),
}
