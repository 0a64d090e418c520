/*
 * Adapts an OnSuccessListener to a task's completion callback, forwarding only successful outcomes
 * and calling the listener on the given executor.
 */
package tasks;

import taskapi.CompletionListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class SuccessDispatcher<TResult> implements CompletionListener<TResult> {
    private Executor executor;
    private final Object lock = new Object();
    private OnSuccessListener<TResult> successListener;

    SuccessDispatcher(Executor executor, OnSuccessListener<TResult> onSuccessListener) {
        this.successListener = onSuccessListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Failures and cancellations are ignored here.
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (SuccessDispatcher.this.lock) {
                        if (SuccessDispatcher.this.successListener != null) {
                            // The result is read when the runnable runs on the executor; for a
                            // TaskImpl that succeeded, getResult cannot throw, because success
                            // means no exception was set.
                            SuccessDispatcher.this.successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
