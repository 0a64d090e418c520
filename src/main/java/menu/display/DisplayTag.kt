/*
 * Describes a tag by its display text, text colour and background colour, each given as a string.
 */
package menu.display

data class DisplayTag(
    val backgroundColour: String,
    val colour: String,
    val displayName: String
)
