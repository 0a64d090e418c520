package functional

/**
 * Fixes the third and fifth arguments: partial(f, c, e)(a, b, d) calls f(a, b, c, d, e).
 */
fun <A, B, C, D, E, R> partial(f: (A, B, C, D, E) -> R, c: C, e: E): (A, B, D) -> R = { a, b, d ->
    f(a, b, c, d, e)
}
