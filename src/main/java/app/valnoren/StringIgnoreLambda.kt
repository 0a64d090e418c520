package app.valnoren

/**
 * Does nothing with the given string.
 */
val StringIgnoreLambda: (String) -> Unit = { }
