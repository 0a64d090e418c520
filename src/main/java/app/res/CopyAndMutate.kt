package app.res

/**
 * A new list holding this list's elements after block has run on them; this list is left as it is.
 */
fun <T> List<T>.copyAndMutate(block: MutableList<T>.() -> Unit): List<T> = toMutableList().apply(block)
