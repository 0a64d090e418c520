/*
 * Fixes the second argument of a two-argument function, yielding a function of the first.
 */
package fp.core

fun <A, B, C> ((A, B) -> C).partial(b: B): (A) -> C = { a ->
    this(a, b)
}
