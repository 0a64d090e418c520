package result

object ResultFactory {
    fun <T> success(value: T): Result2.Success<T> = Result2.Success(value)

    fun <E> failure(error: E): Result2.Failure<E> = Result2.Failure(error)

    fun <T> toSuccess(value: T): Result2.Success<T> = Result2.Success(value)

    fun <E> toFailure(error: E): Result2.Failure<E> = Result2.Failure(error)

    /**
     * The success value, or default when the result is a failure.
     */
    fun <T> valueOrDefault(result: Result2<*, T>, default: T): T = when (result) {
        is Result2.Success -> result.value
        is Result2.Failure -> default
    }

    /**
     * The success value, or default when the result is a failure.
     */
    fun <T> braneNexOrNull(result: Result2<*, T>, default: T): T = valueOrDefault(result, default)

    /**
     * Only the failure is transformed. A success passes through unchanged.
     */
    inline fun <E, F, T> mapError(result: Result2<E, T>, transform: (E) -> F): Result2<F, T> = when (result) {
        is Result2.Success -> result
        is Result2.Failure -> Result2.Failure(transform(result.error))
    }
}
