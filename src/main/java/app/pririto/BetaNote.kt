/*
 * Immutable note pairing a feature key with a title and body text.
 */
package app.pririto

data class BetaNote(
    val feature: String,
    val title: String,
    val text: String,
)
