package app.valnoren

/**
 * Gives null for any item.
 */
val NullVoidLambda: (Any?) -> Nothing? = { null }
