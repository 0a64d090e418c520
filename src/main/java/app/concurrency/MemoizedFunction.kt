/*
 * Marks a one-argument function over non-null parameters as memoized.
 */
package app.concurrency

interface MemoizedFunction<P : Any, R> : (P) -> R
