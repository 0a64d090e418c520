/*
 * A success-or-failure result whose failure holds a Throwable and which converts to Result2.
 */
package result

import app.typing.TypePair

sealed class Result3<out A> : TypePair<Any?, A> {
    data class Success<out A>(val value: A) : Result3<A>()
    data class Failure(val exception: Throwable) : Result3<Nothing>()

    fun toResult(): Result2<Throwable, A> {
        return when (this) {
            is Success -> ResultFactory.success(value)
            is Failure -> ResultFactory.failure(exception)
        }
    }

    /**
     * Converts through toResult first, then applies transform only to a failure's exception, so
     * success values pass through unchanged.
     */
    fun <B> mapFailure(transform: (Throwable) -> B): Result2<B, A> {
        return when (val result = toResult()) {
            is Result2.Success -> ResultFactory.toSuccess(result.value)
            is Result2.Failure -> ResultFactory.toFailure(transform(result.exception))
        }
    }

    companion object
}
