/*
 * Helpers that wrap values as Success or Error and unwrap results with a fallback.
 */
package app.either

fun <R> R.right(): Either.Success<R> = Either.Success(this)

fun <L> L.left(): Either.Error<L> = Either.Error(this)

fun <L, R> Either<L, R>.getOrElse(o: R): R = when (this) {
    is Either.Error -> o
    is Either.Success -> this.value
}
