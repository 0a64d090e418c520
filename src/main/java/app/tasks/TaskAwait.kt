/*
 * Suspends a coroutine until a Play services Task finishes. It then returns the task's result,
 * rethrows its exception, or cancels the caller. A task that is already complete is handled
 * without suspending. The listener runs through DirectExecutor, so the coroutine resumes on the
 * thread that completes the task. Cancelling the coroutine cancels the task only when a
 * CancellationTokenSource is given, and await passes none.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    return awaitInternal(null)
}

private suspend fun <T> Task<T>.awaitInternal(cancellationToken: CancellationTokenSource?): T {
    if (isComplete) {
        // The exception is checked before the cancel flag, so a failed task always throws its own
        // error.
        exception?.let { throw it }
        if (!isCanceled) {
            return result
        }

        throw CancellationException("Task $this was cancelled normally.")
    }
    return suspendCancellableCoroutine {
        addOnCompleteListener(DirectExecutor, OnCompleteListener { task ->
            task.exception?.let { e ->
                it.resumeWithException(e)
            } ?: if (task.isCanceled) {
                // Cancelling the continuation makes the suspended caller receive a
                // CancellationException.
                it.cancel()
            } else {
                it.resume(task.result)
            }
        })
        if (cancellationToken != null) {
            it.invokeOnCancellation {
                cancellationToken.cancel()
            }
        }
    }
}
