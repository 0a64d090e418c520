@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts this coroutine with the given [completion] continuation.
 *
 * This function has the difference compared to the plain [Continuation.createCoroutineUnintercepted] + [Continuation.resumeWith]
 * that it attempts to execute the coroutine directly in the current thread without a full-blown dispatch.
 */
internal fun <T> startCoroutineUndispatched(block: suspend () -> T, completion: Continuation<@UnsafeVariance T>) {
	// From here on the returned continuation, not completion, is the one that is resumed.
	val wrappedCompletion = probeCoroutineCreated(completion)
	val result = try {
		val context = completion.context
		// The context's thread-local elements are in place only for the synchronous part of the
		// run. The finally block restores them even if block throws.
		val oldValue = updateThreadContext(context, null)
		// not intercepted
		try {
			// Runs in the current thread with no dispatch. This returns COROUTINE_SUSPENDED if
			// block suspended, otherwise its value.
			block.startCoroutineUninterceptedOrReturn(wrappedCompletion)
		} finally {
			restoreThreadContext(context, oldValue)
		}
	} catch (e: Throwable) {
		// Resume with exception in the same way
		wrappedCompletion.resumeWith(Result.failure(e))
		// Return here so that a failed start is not also resumed with success.
		return
	}
	// A suspended coroutine resumes wrappedCompletion itself later, and resuming here too would
	// complete it twice.
	if (result !== COROUTINE_SUSPENDED) {
		@Suppress("UNCHECKED_CAST")
		wrappedCompletion.resumeWith(Result.success(result as T))
	}
}


/**
 * Starts this coroutine with the given [completion] continuation and [receiver].
 *
 * This function has the difference compared to the plain [Continuation.createCoroutineUnintercepted] + [Continuation.resumeWith]
 * that it attempts to execute the coroutine directly in the current thread without a full-blown dispatch.
 */
internal fun <T, R> startCoroutineUndispatchedWithReceiver(
	block: suspend (R) -> T,
	receiver: R,
	completion: Continuation<@UnsafeVariance T>
) {
	val wrappedCompletion = probeCoroutineCreated(completion)
	val result = try {
		val context = completion.context
		val oldValue = updateThreadContext(context, null)
		// not intercepted
		try {
			block.startCoroutineUninterceptedOrReturn(receiver, wrappedCompletion)
		} finally {
			restoreThreadContext(context, oldValue)
		}
	} catch (e: Throwable) {
		// Resume with exception in the same way
		wrappedCompletion.resumeWith(Result.failure(e))
		return
	}
	if (result !== COROUTINE_SUSPENDED) {
		@Suppress("UNCHECKED_CAST")
		wrappedCompletion.resumeWith(Result.success(result as T))
	}
}


/**
 * Runs block in the current thread with scope as its completion. Returns the final value, or
 * COROUTINE_SUSPENDED when block suspended or the scope still waits for children.
 */
internal fun <T, R> startUndispatchedOrReturn(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T): Any? {
	var result: Any? = try {
		block.startCoroutineUninterceptedOrReturn(receiver, scope)
	} catch (e: Throwable) {
		// A throw becomes a state so that makeCompletingOnce treats it like any other outcome.
		CompletedExceptionally(e)
	}

	if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
	val state = scope.makeCompletingOnce(result)
	return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else {
		// An exceptional final state reaches the caller as a throw.
		if (state is CompletedExceptionally) throw state.cause
		state.unboxState()
	}
}

/**
 * Unlike startUndispatchedOrReturn, a TimeoutCancellationException raised for this same scope is
 * replaced by block's own outcome.
 */
internal fun <T, R> startUndispatchedOrReturnWithTimeout(scope: ScopeCoroutine<T>, receiver: R, block: suspend (R)->T): Any? {
	var result: Any? = try {
		block.startCoroutineUninterceptedOrReturn(receiver, scope)
	} catch (e: Throwable) {
		CompletedExceptionally(e)
	}
	if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
	val state = scope.makeCompletingOnce(result)
	return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else if (state is CompletedExceptionally) {
		val unwrappedCause = state.cause
		// Check if timed out thanks to this scope. If so, return the block's own result. Otherwise, rethrow.
		when {
			unwrappedCause is TimeoutCancellationException && unwrappedCause.coroutine === scope -> {
				// For example, if block caught the timeout and returned a value, that value is
				// returned. If block threw, its exception is rethrown.
				if (result is CompletedExceptionally) throw result.cause
				result
			}
			else -> throw unwrappedCause
		}
	} else state.unboxState()
}
