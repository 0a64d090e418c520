/*
 * Bridges a Play services Task into a suspending call: the coroutine suspends until the task's
 * success or failure listener fires, then resumes with the matching Result2.
 */
package app.notifications

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result2
import result.failure
import result.success
import kotlin.coroutines.resume

suspend fun <T> awaitTask(task: Task<T>): Result2<Throwable, T> =
    task.suspendAwait()

private suspend fun <T> Task<T>.suspendAwait(): Result2<Throwable, T> {

    return suspendCancellableCoroutine { continuation ->
        addOnSuccessListener { continuation.resume(success(it)) }
        addOnFailureListener { continuation.resume(failure(it)) }
    }
}
