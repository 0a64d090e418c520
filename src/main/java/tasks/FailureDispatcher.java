/*
 * Adapts an OnFailureListener to the completion callback a task makes, forwarding only failures
 * and running the listener on the given executor.
 */
package tasks;

import taskapi.CompletionListener;
import taskapi.OnFailureListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements CompletionListener<TResult> {
    private Executor executor;
    private OnFailureListener failureListener;
    private final Object lock = new Object();

    FailureDispatcher(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // The listener is reached only when the task is neither successful nor canceled; success
        // and cancellation are dropped, and the listener receives task.getException().
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // Holding the lock serializes calls to the listener across executor threads.
                    synchronized (FailureDispatcher.this.lock) {
                        if (FailureDispatcher.this.failureListener != null) {
                            FailureDispatcher.this.failureListener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
