/*
 * Helpers for running work as tasks and reading their outcome: runAsync runs a Callable on an
 * executor and returns its task, getResult unwraps a successful task, ensureNotMainThread rejects
 * calls on the Android main thread, and BlockingCompletionListener opens a latch when a task
 * finishes.
 */
package tasks;

import android.os.Looper;

import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;
import taskapi.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
    public final <TResult> Task<TResult> runAsync(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // This is reached when execute itself throws, such as on rejection, and the task then
            // fails at once.
            source.setException(e);
        }
        return source.getTask();
    }

    public static void ensureNotMainThread(String errorMessage) {
        boolean notMainThread = true;
        // A thread without a looper gets null here and passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notMainThread = false;
        }
        if (notMainThread) {
            return;
        }
        throw new IllegalStateException(errorMessage);
    }

    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // An unfinished task is also unsuccessful, so calling this early throws, possibly with a
        // null cause.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    // Releases the latch once the task finishes, whether it succeeded or failed.
    public static final class BlockingCompletionListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        /**
         * With a count of one, the first callback releases any thread blocked in await().
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onFailure(Exception e) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            this.latch.countDown();
        }
    }
}
