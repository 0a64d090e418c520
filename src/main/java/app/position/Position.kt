/*
 * Parses a position string: only exactly "top" yields TOP; any other value, null or "TOP"
 * included, yields BOTTOM.
 */
package app.position

enum class Position(val position: String) {
    TOP("top"),
    BOTTOM("bottom");

    companion object {
        fun fromPosition(pos: String?): Position {
            return if (pos == Position.TOP.position) {
                Position.TOP
            } else {
                Position.BOTTOM
            }
        }
    }
}
