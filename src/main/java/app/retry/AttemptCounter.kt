/*
 * Counts attempts and reports that the limit is reached once five increments have happened.
 */
package app.retry

class AttemptCounter {
    private var count = 0

    fun increment() {
        count++
    }

    fun isLimitReached() = count >= MAX_ATTEMPTS_COUNT

    private companion object {
        const val MAX_ATTEMPTS_COUNT = 5
    }
}
