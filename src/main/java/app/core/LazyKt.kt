package app.core

/**
 * Lazy initialised extension function.
 */
internal fun <T : Any, R> T.lazyBlock(block: T.() -> R): Lazy<R> {
    // Runs block once, with this as receiver, on first access; the default lazy mode is
    // synchronized.
    return lazy { block.invoke(this) }
}
