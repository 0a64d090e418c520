package app.image.size

/**
 * A single dimension descriptor of a [Size2].
 */
sealed class Dimension {
    /**
     * A dimension represented as a number of [px].
     */
    class Pixels(@JvmField val px: Int) : Dimension() {
        init {
            // Zero or negative px throws IllegalArgumentException; use Undefined for a missing
            // value.
            require(px > 0) { "px must be > 0." }
        }

        /**
         * Value equality: two Pixels(100) are equal and hash alike.
         */
        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px

        override fun hashCode() = px

        override fun toString() = px.toString()
    }

    /**
     * A dimension without a pixel value, e.g. for a view laid out with wrap_content.
     */
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
