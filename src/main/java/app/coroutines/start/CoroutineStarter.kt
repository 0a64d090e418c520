@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts coroutine without a receiver and with result Unit.
 * This function creates a new, fresh instance of suspending function each time.
 */
internal fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    // A fresh coroutine is built on each call. Interception makes the first resume go through the
    // context's dispatcher, not the caller's thread.
    try {
        block.createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // A throw from creating or dispatching still reaches completion, and the caller also gets
        // it.
        completion.resumeWithFailure(e)
    }
}

/**
 * Starts coroutine with a [receiver] and with result Unit.
 * This function creates a new, fresh instance of suspending function each time.
 */
internal fun <T, R> startCoroutineCancellable(
    block: suspend (R) -> T, receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

/**
 * Resumes the already created [continuation] with Unit in a cancellable way.
 */
internal fun startCoroutineCancellableWith(continuation: Continuation<Unit>, completion: Continuation<*>) {
    try {
        // Intercept first so that the resume of the existing continuation is dispatched.
        val coroutine = continuation.intercepted()
        coroutine.resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

/**
 * Resumes this continuation with the [exception] as its outcome and rethrows it.
 */
private fun Continuation<*>.resumeWithFailure(exception: Throwable) {
    // The completion sees the failure before it propagates, so neither the completion nor the
    // caller misses it.
    resumeWith(Result.failure(exception))
    throw exception
}
