package functional

/**
 * An optional value: Some holds one, None holds nothing.
 */
sealed class AnalyticsValue<out T> {
    data class Some<out T>(val value: T) : AnalyticsValue<T>()

    /**
     * Every None equals every other None, whatever its type parameter.
     */
    class None<out T> : AnalyticsValue<T>() {
        override fun equals(other: Any?): Boolean = other is None<*>

        override fun hashCode(): Int = 0

        override fun toString(): String = "None"
    }
}
