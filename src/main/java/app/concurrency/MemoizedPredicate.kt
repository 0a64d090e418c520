/*
 * A memoized one-argument function that also exposes a Boolean test.
 */
package app.concurrency

interface MemoizedPredicate<P : Any, R> : (P) -> R {
    fun test(param: P): Boolean
}
