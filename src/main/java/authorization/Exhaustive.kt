package authorization

/**
 * Makes a `when` an expression, so the compiler checks that it covers every case.
 */
internal fun <T> T.check(): T = this
