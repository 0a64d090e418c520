package fp.core

/**
 * Left holds the error side, Right the value side. Each variant uses Nothing for its unused side,
 * so it fits any Either.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()
}
