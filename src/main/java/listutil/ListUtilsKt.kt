/*
 * Replaces the first element matching block with value, or appends value when none matches.
 */
package listutil

fun <T> MutableList<T>.addOrReplace(value: T, block: (v: T) -> Boolean) {
    val idx = indexOfFirst { block.invoke(it) }
    if (idx == -1) {
        add(value)
    } else {
        set(idx, value)
    }
}
