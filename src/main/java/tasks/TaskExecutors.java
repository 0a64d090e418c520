/*
 * Provides executors for task work: a fresh background thread pool sized from the processor count,
 * and one shared executor that runs work on the Android main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    static final int CORE_POOL_SIZE;
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9; this line and the static
     * block must follow CPU_COUNT, since static fields initialize in textual order and would
     * otherwise read 0.
     */
    static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    static {
        CORE_POOL_SIZE = CPU_COUNT + 1;
    }

    public static ExecutorService newBackgroundExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Even core threads exit after one idle second.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {}

        @Override
        public final void execute(Runnable command) {
            // Posts through a new Handler each time, so the command runs later on the main thread,
            // even when execute is called from it.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
