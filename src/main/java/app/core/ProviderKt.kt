package app.core

/**
 * Returns the value of the [Provider] this object is.
 */
internal fun <T> Any.getProvided(): T {
    // Throws ClassCastException if the receiver is not a Provider. T itself is unchecked.
    return (this as Provider<T>).get()
}
