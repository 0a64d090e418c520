/*
 * Two-case result type: Error holds a failure value, Success holds a result.
 */
package app.either

sealed class Either<out L, out R> {
    data class Error<out L>(val value: L) : Either<L, Nothing>()

    data class Success<out R>(val value: R) : Either<Nothing, R>()
}
