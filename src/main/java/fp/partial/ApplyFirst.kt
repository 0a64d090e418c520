package fp.partial

/**
 * Fixes the first four arguments; the last three are given per call.
 */
fun <A, B, C, D, E, F, G, R> applyFirst4(
    f: suspend (A, B, C, D, E, F, G) -> R,
    a: A,
    b: B,
    c: C,
    d: D,
): suspend (E, F, G) -> R = { e, f2, g -> f(a, b, c, d, e, f2, g) }

/**
 * Fixes the first six arguments; the last three are given per call.
 */
fun <A, B, C, D, E, F, G, H, I, R> applyFirst6(
    f: suspend (A, B, C, D, E, F, G, H, I) -> R,
    a: A,
    b: B,
    c: C,
    d: D,
    e: E,
    f2: F,
): suspend (G, H, I) -> R = { g, h, i -> f(a, b, c, d, e, f2, g, h, i) }
