/*
 * True when at least one element matches; false for an empty iterable.
 */
package util

inline fun <T> Iterable<T>.anyMatch(predicate: (T) -> Boolean): Boolean = any(predicate)
