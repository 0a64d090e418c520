package app.converter

/**
 * Makes a `when` an expression, so the compiler checks that it covers every case.
 */
val <T> T.asExhaustive: T
    get() = this
