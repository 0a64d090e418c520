package vk

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback

/**
 * Enqueues [call] and suspends until the callback made by [callback] resumes; cancelling the
 * coroutine cancels the call.
 */
suspend fun <T> awaitCall(call: Call, callback: (CancellableContinuation<T>) -> Callback): T =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(callback(continuation))
    }
