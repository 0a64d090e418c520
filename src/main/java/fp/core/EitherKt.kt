/*
 * Helpers for Either: wrap values as Left or Right, map or chain only the Right side while a Left
 * passes through, fold both sides into one result, and capture a thrown exception as a Left.
 */
package fp.core

import fp.core.Either

fun <L, R> L.left(): Either<L, R> = Either.Left(this)

fun <L, R> R.right(): Either<L, R> = Either.Right(this)

inline fun <L, R, S> Either<L, R>.mapRight(f: (R) -> S): Either<L, S> = when (this) {
    is Either.Left -> Either.Left(this.value)
    is Either.Right -> Either.Right(f(this.value))
}

suspend inline fun <L, R, S> Either<L, R>.foldSuspend(fl: suspend (L) -> S, fr: suspend (R) -> S): S = when (this) {
    is Either.Left -> fl(this.value)
    is Either.Right -> fr(this.value)
}

suspend inline fun <L, R, S> Either<L, R>.flatMapSuspend(f: suspend (R) -> Either<L, S>) = when (this) {
    is Either.Left -> Either.Left(this.value)
    is Either.Right -> f(this.value)
}

inline fun <L, R, S> Either<L, R>.fold(fl: (L) -> S, fr: (R) -> S) = when (this) {
    is Either.Left -> fl(this.value)
    is Either.Right -> fr(this.value)
}

/**
 * Any Throwable, errors included, becomes a Left instead of propagating.
 */
fun <R> attempt(f: () -> R): Either<Throwable, R> = try {
    f().right()
} catch (e: Throwable) {
    e.left()
}
