/*
 * Holds one task's outcome, either a result or an exception, plus the completion listeners waiting
 * for it, all guarded by one lock. The first setResult or setException completes the task, and
 * later calls are ignored. Each listener is wrapped in one of this package's dispatchers.
 * Listeners added before completion are stored and called in order on completion, while those
 * added after are called at once by the registering thread.
 */
package tasks;

import taskapi.CompletionListener;
import taskapi.DirectExecutor;
import taskapi.OnCompleteListener;
import taskapi.OnFailureListener;
import taskapi.OnSuccessListener;
import taskapi.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {
    private boolean completed;
    private volatile boolean canceled;
    private TResult result;
    private Exception exception;
    private final Object lock = new Object();
    private List<CompletionListener<TResult>> listeners = new ArrayList<>();

    /**
     * Checks completion and stores the listener in one locked step, so no listener can be missed
     * between completion and notification; a late listener is called after the lock is released.
     */
    private Task<TResult> addListener(CompletionListener<TResult> listener) {
        boolean done;
        synchronized (this.lock) {
            done = isComplete();
            if (!done) {
                this.listeners.add(listener);
            }
        }
        if (done) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Runs with the lock held by setResult or setException, so registrations wait until every
     * stored listener has been called. A RuntimeException from a listener escapes to the
     * completing caller and skips the listeners after it, and other exceptions are wrapped in a
     * RuntimeException first.
     */
    private void notifyListeners() {
        synchronized (this.lock) {
            Iterator<CompletionListener<TResult>> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                CompletionListener<TResult> listener = iterator.next();
                try {
                    listener.onComplete(this);
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The list is not read again: completed stays true, so addListener never stores into
            // it afterwards.
            this.listeners = null;
        }
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return registerCompleteListener(DirectExecutor.get(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return registerFailureListener(DirectExecutor.get(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> onSuccessListener) {
        return registerSuccessListener(DirectExecutor.get(), onSuccessListener);
    }

    @Override
    public final Exception getException() {
        Exception currentException;
        synchronized (this.lock) {
            currentException = this.exception;
        }
        return currentException;
    }

    @Override
    public final TResult getResult() {
        TResult tResult;
        synchronized (this.lock) {
            if (this.exception != null) {
                // A failed task throws here with its exception as the cause, while an unfinished
                // one does not block and returns null.
                throw new RuntimeException(this.exception);
            }
            tResult = this.result;
        }
        return tResult;
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized (this.lock) {
            complete = this.completed;
        }
        return complete;
    }

    @Override
    public final boolean isSuccessful() {
        boolean successful = true;
        synchronized (this.lock) {
            // Before completion this is also false, so false alone does not tell a failed task
            // from a pending one.
            if (!this.completed || isCanceled() || this.exception != null) {
                successful = false;
            }
        }
        return successful;
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            // The first completion wins, so the outcome is fixed once set.
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.exception = exception;
            // Wakes threads waiting on the lock, then calls the listeners before the lock is
            // released.
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public final void setResult(TResult tResult) {
        synchronized (this.lock) {
            if (this.completed) {
                return;
            }
            this.completed = true;
            this.result = tResult;
            this.lock.notifyAll();
            notifyListeners();
        }
    }

    public final Task<TResult> registerCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addListener(new OnCompleteDispatcher<>(executor, listener));
    }

    public final Task<TResult> registerFailureListener(Executor executor, OnFailureListener onFailureListener) {
        return addListener(new FailureDispatcher<>(executor, onFailureListener));
    }

    public final Task<TResult> registerSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new SuccessDispatcher<>(executor, listener));
    }
}
