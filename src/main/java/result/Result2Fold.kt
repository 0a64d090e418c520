package result

/**
 * Runs onSuccess with the value of a success or onFailure with the error of a failure, and returns
 * what it gives.
 */
inline fun <E, T, R> Result2<E, T>.fold(onFailure: (E) -> R, onSuccess: (T) -> R): R = when (this) {
    is Result2.Success -> onSuccess(value)
    is Result2.Failure -> onFailure(error)
}
