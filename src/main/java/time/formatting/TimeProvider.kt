package time.formatting

/**
 * The current wall-clock time, in epoch milliseconds.
 */
open class TimeProvider {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    open fun now(): Long = currentTimeMillis()
}
