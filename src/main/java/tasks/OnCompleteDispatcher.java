/*
 * Forwards a task's completion, whatever the outcome, to an OnCompleteListener by running it on
 * the given executor.
 */
package tasks;

import taskapi.CompletionListener;
import taskapi.OnCompleteListener;
import taskapi.Task;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements CompletionListener<TResult> {
    Executor executor;
    private final Object lock = new Object();
    private OnCompleteListener<TResult> listener;

    OnCompleteDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // There is no outcome filter: success, failure and cancellation all reach the listener,
        // which gets the task itself, and a null listener is skipped under the lock.
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (OnCompleteDispatcher.this.lock) {
                    if (OnCompleteDispatcher.this.listener != null) {
                        OnCompleteDispatcher.this.listener.onComplete(task);
                    }
                }
            }
        });
    }
}
