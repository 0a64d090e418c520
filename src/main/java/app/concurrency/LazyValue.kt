/*
 * Declares a callable lazy value that can report whether it is initialized.
 */
package app.concurrency

/** Lazy value */
interface LazyValue<T> : () -> T {
    fun isInitialized(): Boolean
}
