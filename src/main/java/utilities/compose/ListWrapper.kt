/*
 * Wraps any list in the ImmutableList type for callers needing that type.
 */
package utilities.compose

fun <T> List<T>.wrapList(): ImmutableList<T> {
    return ImmutableList(this)
}
