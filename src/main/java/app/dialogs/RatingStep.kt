/*
 * Lists three rating step choices; declaration order sets each constant's ordinal.
 */
package app.dialogs

enum class RatingStep {
    DECIMAL,
    HALF,
    ONE
}
