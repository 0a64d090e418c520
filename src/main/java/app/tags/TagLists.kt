package app.tags

/**
 * This list with [tag] added at its end when [condition] holds, else this list as it is.
 */
fun <T> List<T>.addTagIf(condition: Boolean, tag: T): List<T> = if (condition) this + tag else this
