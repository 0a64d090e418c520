/*
 * Pairs a header message with an optional clickable part, both kept as CharSequence.
 */
package app.search.ui

data class SectionHeaderMessage(
    val message: CharSequence,
    val messageClickablePart: CharSequence?,
)
