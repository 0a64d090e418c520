/*
 * Which way a score ranks, with the raw string that toString returns.
 */
package app.format2

enum class ScoreDirection(val rawValue: String) {
    LowerIsBetter("LOWER_IS_BETTER"),
    HigherIsBetter("HIGHER_IS_BETTER");

    override fun toString(): String = rawValue
}
