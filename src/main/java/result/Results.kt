package result

import kotlin.coroutines.cancellation.CancellationException

fun <T> success(value: T): Result2<Nothing, T> = Result2.Success(value)

fun <E> failure(error: E): Result2<E, Nothing> = Result2.Failure(error)

fun <E> error(error: E): Result2<E, Nothing> = Result2.Failure(error)

fun <E> fail(error: E): Result2<E, Nothing> = Result2.Failure(error)

fun <T> T.asSuccess(): Result2<Nothing, T> = Result2.Success(this)

fun <E> E.asFailure(): Result2<E, Nothing> = Result2.Failure(this)

fun <T> T.successWith(): Result2<Nothing, T> = Result2.Success(this)

fun <E> E.failureWith(): Result2<E, Nothing> = Result2.Failure(this)

fun <T> T.successValue(): Result2<Nothing, T> = Result2.Success(this)

fun <E> E.failureValue(): Result2<E, Nothing> = Result2.Failure(this)

/**
 * Runs block; whatever it throws comes back as the failure, except cancellation and virtual
 * machine errors, which are rethrown.
 */
inline fun <T> runCatching(block: () -> T): Result2<Throwable, T> = Result2.catching(block)

/**
 * Whether a caught throwable may be turned into a failure value. Virtual machine errors,
 * linkage errors, interruption and cancellation are not.
 */
fun isRecoverable(throwable: Throwable): Boolean = when (throwable) {
    is VirtualMachineError, is LinkageError, is InterruptedException, is CancellationException -> false
    else -> true
}

/**
 * Only the success value is transformed. A failure passes through unchanged.
 */
inline infix fun <E, T, R> Result2<E, T>.map(transform: (T) -> R): Result2<E, R> = when (this) {
    is Result2.Success -> Result2.Success(transform(value))
    is Result2.Failure -> this
}

inline fun <E, T, R> Result2<E, T>.mapSuccess(transform: (T) -> R): Result2<E, R> = map(transform)

/**
 * Stops at a failure without calling transform.
 */
inline fun <E, T, R> Result2<E, T>.flatMap(transform: (T) -> Result2<E, R>): Result2<E, R> = when (this) {
    is Result2.Success -> transform(value)
    is Result2.Failure -> this
}

/**
 * Only the failure is transformed. A success passes through unchanged.
 */
inline fun <E, F, T> Result2<E, T>.mapFailure(transform: (E) -> F): Result2<F, T> = when (this) {
    is Result2.Success -> this
    is Result2.Failure -> Result2.Failure(transform(error))
}

inline fun <E, F, T> Result2<E, T>.mapError(transform: (E) -> F): Result2<F, T> = mapFailure(transform)

/**
 * Runs action on the success value and returns this result unchanged.
 */
inline fun <E, T> Result2<E, T>.onSuccess(action: (T) -> Unit): Result2<E, T> {
    if (this is Result2.Success) action(value)
    return this
}

inline fun <E, T> Result2<E, T>.peekSuccess(action: (T) -> Unit): Result2<E, T> = onSuccess(action)

/**
 * Runs action on the error and returns this result unchanged.
 */
inline fun <E, T> Result2<E, T>.onFailure(action: (E) -> Unit): Result2<E, T> {
    if (this is Result2.Failure) action(error)
    return this
}

inline fun <E, T> Result2<E, T>.onError(action: (E) -> Unit): Result2<E, T> = onFailure(action)

inline fun <E, T> Result2<E, T>.peekError(action: (E) -> Unit): Result2<E, T> = onFailure(action)

inline fun <E, T> Result2<E, T>.doOnFailure(action: (E) -> Unit): Result2<E, T> = onFailure(action)

/**
 * The success value, or default when this is a failure.
 */
fun <E, T> Result2<E, T>.getOrDefault(default: T): T = when (this) {
    is Result2.Success -> value
    is Result2.Failure -> default
}

fun <E, T> Result2<E, T>.getOr(default: T): T = getOrDefault(default)
