package analytics

/**
 * An optional value: [Some] holds one, [None] holds nothing.
 */
sealed class AnalyticsValue<out T> {

    class None<T> : AnalyticsValue<T>() {
        override fun equals(other: Any?): Boolean = other is None<*>

        override fun hashCode(): Int = 0

        override fun toString(): String = "None"
    }

    data class Some<T>(val value: T) : AnalyticsValue<T>()
}
