/*
 * Defers a batched send to WorkManager. enqueueWork schedules a single run of this worker that
 * waits at least five seconds and also waits for a network connection. doWork then calls the
 * sender on a single-thread dispatcher and logs before and after the call.
 */
package com.renvalio.kirk

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kirk.logging.LoggingScopes as KirkDispatchers
import kirk.logging.KirkLogger
import kirk.logging.DebugLog.log
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class KirkJobService(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    companion object {
        /**
         * Shared by every request that enqueueWork builds; CONNECTED holds each run back while the
         * device has no network.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        fun enqueueWork(context : Context) {
            val batchMessageWorker = OneTimeWorkRequestBuilder<KirkJobService>()
                .setConstraints(constraints)
                .setInitialDelay(5000, TimeUnit.MILLISECONDS)
                .build()

            //  Will always remove any existing work request with the same name and enqueue the new one if this is called again
            WorkManager.getInstance(context).enqueueUniqueWork("1020", ExistingWorkPolicy.REPLACE, batchMessageWorker)
        }
    }

    private val senderProvider = KirkLogger.sender

    /**
     * Runs on the single-thread dispatcher so sends from this worker are serialized, and reports
     * success once send returns without throwing.
     */
    override suspend fun doWork(): Result = withContext(KirkDispatchers.singleThreadDispatcher) {
        log { "[Start send:]" }
        senderProvider().send()
        log { "[End send:]" }
        Result.success()
    }
}
