package util

/**
 * A lazy value without synchronization, for values read from one thread only.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
