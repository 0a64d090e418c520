/*
 * Turns a Play services Task into a suspending call. It resumes with success(result) or
 * failure(exception), depending on which listener fires.
 */
package app.update2

import result.Result2 as Result
import result.failure
import result.success
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): Result<Throwable, T> = suspendCancellableCoroutine { continuation ->
  this.addOnSuccessListener { result ->
    continuation.resume(success(result))
  }
  this.addOnFailureListener { exception ->
    continuation.resume(failure(exception))
  }
}
