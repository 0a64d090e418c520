package app.tasks

import fd.Task
import fd.b_2
import fd.e_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    return awaitInternal(null)
}

private suspend fun <T> Task<T>.awaitInternal(cancellationToken: b_2?): T {
    // An exception from l() wins over o(); a true o() ends in CancellationException instead of a
    // value.
    if (p()) {
        l()?.let { throw it }
        if (!o()) {
            return m()
        }

        throw CancellationException("Task $this was cancelled normally.")
    }
    return suspendCancellableCoroutine {
        d(DirectExecutor, e_2 { task ->
            task.l()?.let { e ->
                it.resumeWithException(e)
            } ?: if (task.o()) {
                it.cancel()
            } else {
                it.resume(task.m())
            }
        })
        // await() passes null, so no cancellation handler is registered on that path.
        if (cancellationToken != null) {
            it.invokeOnCancellation {
                cancellationToken.a()
            }
        }
    }
}
