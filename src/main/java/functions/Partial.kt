package functions

/**
 * Fixes the last two arguments: f.partial(c, d)(a, b) calls f(a, b, c, d).
 */
fun <A, B, C, D, R> ((A, B, C, D) -> R).partial(c: C, d: D): (A, B) -> R = { a, b ->
    this(a, b, c, d)
}
