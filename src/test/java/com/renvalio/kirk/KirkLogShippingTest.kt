/*
 * Writes a log line into LogStore and covers two paths. In the first, KirkJobService.enqueueWork
 * must register a unique WorkManager job that needs a connected network, and running the worker
 * must send the stored lines to the local backend and clear them. In the second, the backend is
 * stopped before the run, and the lines must stay stored. runJob builds WorkerParameters by hand
 * with a same-thread executor and calls doWork inside runBlocking, so WorkManager's own scheduling
 * is never involved. Each test calls openLogStore before touching LogStore.
 */
package com.renvalio.kirk

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.stub.backend.BackendStub
import kirk.logging.LogStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.Executor

/** Stored log lines are sent to the LOCAL server by background work, which waits for a network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class KirkLogShippingTest {

    private val app = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
    private val backend = BackendStub.start(9999)

    /**
     * runCatching swallows any exception thrown by stop, and .let { } discards the Result so the
     * method returns Unit.
     */
    @After
    fun stopBackend() = runCatching { backend.stop() }.let { }

    /** The component opens the log store (KirkLogger.init) as it builds the account manager at start. */
    private fun openLogStore() = app.get().kirkLogger

    @Test
    fun storedLogsAreScheduledThenSentAndCleared() {
        openLogStore()
        LogStore().writeLog("{\"Module\":\"Test\",\"Message\":\"hello\"}")
        // The application may already have initialised WorkManager, and a second initialize
        // throws, so it runs only when WorkManager is not yet set up.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        KirkJobService.enqueueWork(app)

        // The unique-work query returns an empty list until the enqueue is recorded; firstOrNull
        // then yields null and the poll keeps going.
        val scheduled = awaitOnMainLooper("no log shipping was scheduled") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("1020").get().firstOrNull()
        }
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.state)
        assertEquals(NetworkType.CONNECTED, scheduled.constraints.requiredNetworkType)
        // The scheduled job is only inspected, never run; runJob invokes the worker directly, and
        // its result must equal Result.success().
        assertEquals(ListenableWorker.Result.success(), runJob())
        assertTrue(LogStore().getLogKeys().isEmpty())
    }

    @Test
    fun logsStayStoredWhileTheServerIsDown() {
        openLogStore()
        LogStore().writeLog("{\"Module\":\"Test\"}")
        // Stopping the backend before the job runs leaves the server unreachable; runJob's result
        // is ignored, and only the stored keys are checked.
        backend.stop()

        runJob()
        assertTrue(LogStore().getLogKeys().isNotEmpty())
    }

    /** Runs the job's work as WorkManager would. */
    private fun runJob(): ListenableWorker.Result {
        // An already-completed future is returned by both the progress and foreground updaters, so
        // any call to either finishes at once.
        val done = SettableFuture.create<Void>().apply { set(null) }
        // Runs each task on the calling thread instead of a pool.
        val executor = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // The factory creates nothing; the worker is constructed directly in the return
                // below.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> done }, ForegroundUpdater { _, _, _ -> done },
        )
        // Blocks the test thread until doWork produces its Result.
        return runBlocking { KirkJobService(app, params).doWork() }
    }
}
