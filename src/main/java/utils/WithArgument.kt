package utils

/**
 * Binds the argument now and calls function with it later.
 */
fun <A, R> withArgument(function: (A) -> R, argument: A): () -> R = { function(argument) }
