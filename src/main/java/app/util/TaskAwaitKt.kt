/*
 * Turns a Play services Task into a suspending call that yields a Result: the success value, the
 * task's exception, or a CancellationException when the task is canceled.
 */
package app.util

import result.Result2 as Result
import result.failureValue
import result.successValue
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.CancellationException

/**
 * Allows this task to be awaited inside a coroutine.
 */
suspend fun <T> Task<T>.awaitResult(): Result<Throwable, T> =
    suspendCancellableCoroutine { continuation ->
        addOnSuccessListener { value -> continuation.resume(value.successValue()) }
        addOnFailureListener { error -> continuation.resume(error.failureValue()) }
        // A canceled task resumes the coroutine with a failure value rather than cancelling it.
        addOnCanceledListener { continuation.resume(CancellationException("Task was canceled").failureValue()) }
    }
