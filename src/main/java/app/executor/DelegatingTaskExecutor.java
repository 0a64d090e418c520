/*
 * Routes main-thread and background work through one lazily created singleton, which forwards
 * every call to an inner TaskExecutor that starts as a DefaultTaskExecutor. The two static
 * Executor adapters look up the singleton on each execute and send runnables to postToMainThread
 * or executeOnDiskIO respectively.
 */
package app.executor;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class DelegatingTaskExecutor extends TaskExecutor {
    private final TaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to threads that skip the lock.
     */
    private static volatile DelegatingTaskExecutor sInstance;
    /**
     * Fetching this adapter does not create the singleton; that happens on its first execute
     * unless getInstance already ran.
     */
    private static final Executor sMainThreadExecutor = new Executor() {
        public final void execute(Runnable runnable) {
            DelegatingTaskExecutor.runOnMainThread(runnable);
        }
    };
    private static final Executor sBackgroundExecutor = new Executor() {
        public final void execute(Runnable runnable) {
            DelegatingTaskExecutor.runInBackground(runnable);
        }
    };
    private TaskExecutor mTaskExecutor;

    private DelegatingTaskExecutor() {
        mTaskExecutor = mDefaultTaskExecutor;
    }

    public static Executor getBackgroundExecutor() {
        return sBackgroundExecutor;
    }

    public static DelegatingTaskExecutor getInstance() {
        // Fast path once the instance exists; the second null check inside the lock stops two
        // racing threads from each creating one.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (DelegatingTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new DelegatingTaskExecutor();
            }
            return sInstance;
        }
    }

    public static Executor getMainThreadExecutor() {
        return sMainThreadExecutor;
    }

    private static void runOnMainThread(Runnable runnable) {
        getInstance().postToMainThread(runnable);
    }

    private static void runInBackground(Runnable runnable) {
        getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mTaskExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mTaskExecutor.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mTaskExecutor.postToMainThread(runnable);
    }
}
