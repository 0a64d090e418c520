package utilities.functions

/**
 * The function that applies [g] and then [f]: compose(f, g)(x) is f(g(x)).
 */
fun <A, B, C> compose(f: (B) -> C, g: (A) -> B): (A) -> C = { f(g(it)) }
