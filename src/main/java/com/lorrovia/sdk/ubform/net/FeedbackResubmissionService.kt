/*
 * Retries feedback that was stored for later submission once the device reports it is connected
 * again. onCreate builds the dependency component and registers a connectivity receiver. On each
 * connected broadcast, handleSubmit reads the retryable entries from FeedbackDatabase and launches
 * one coroutine per entry through FeedbackSubmitter. When a submit emits a result,
 * removeFromRetryQueue deletes that entry. The companion set inFlightIds is shared by every
 * instance, so an entry already being sent is not started a second time.
 */
package com.lorrovia.sdk.ubform.net

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.IBinder
import com.lorrovia.sdk.ubform.createContextModule
import com.lorrovia.sdk.ubform.createCoreModule
import database.FeedbackDatabase
import http.UsabillaHttpClient
import injection.Component
import injection.ComponentProvider
import injection.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Collections
import request.RequestBuilderInterface
import submission.FeedbackSubmitter
import telemetry.TelemetryClient

internal class FeedbackResubmissionService : Service(), ComponentProvider {

    private val action = "com.lorrovia.sdk.ubform.net.action.SUBMIT"
    /**
     * SupervisorJob keeps a failed or cancelled submission from cancelling the other coroutines in
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * These lambdas read `component`, which onCreate replaces with the core and context modules.
     * handleSubmit, their only user here, runs from the receiver that onCreate registers.
     */
    private val httpClient: UsabillaHttpClient by Inject { Component.resolve(component, UsabillaHttpClient::class.java) }
    private val requestBuilder: RequestBuilderInterface by Inject { Component.resolve(component, RequestBuilderInterface::class.java) }
    private val telemetryClient: TelemetryClient by Inject { Component.resolve(component, TelemetryClient::class.java) }
    override var component: Component = Component(emptyList())

    private lateinit var connectivityReceiver: BroadcastReceiver
    private var receiverRegistered = false

    private companion object {
        /**
         * Synchronized because ids are added on the receiver's thread and removed from Default
         * dispatcher threads.
         */
        val inFlightIds: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())
    }

    private fun createSubmitIntent(context: Context) =
        Intent(context, FeedbackResubmissionService::class.java).apply {
            action = this@FeedbackResubmissionService.action
        }

    private fun handleSubmit() {
        val retryableFeedbackEntity = FeedbackDatabase.getInstance(this@FeedbackResubmissionService).getRetryableFeedback()
        Logger.logInfo("Handle submit retryable size: ${retryableFeedbackEntity.size}")

        val submitter = FeedbackSubmitter(httpClient, requestBuilder, telemetryClient)
        retryableFeedbackEntity.forEach { entity ->
            if (!inFlightIds.add(entity.id)) return@forEach
            Logger.logInfo("Handle submit retrying ${entity.id}")
            scope.launch {
                try {
                    // Errors are only logged, so the entry stays in the database and is picked up
                    // again on the next connected broadcast.
                    submitter.submit(entity).catch { Logger.logError("Submit feedback encountered an error. ${it.localizedMessage}") }
                        .collect {
                            Logger.logInfo("Submit feedback succeeded")
                            // The entry is deleted for each value the submit flow emits.
                            removeFromRetryQueue(entity.id)
                        }
                } finally {
                    // The id is released after success, failure or cancellation, so a later
                    // handleSubmit can retry it.
                    inFlightIds.remove(entity.id)
                }
            }
        }
        // The launched coroutines are not awaited before the stop request.
        stopSelf()
    }

    private fun removeFromRetryQueue(id: String) {
        FeedbackDatabase.getInstance(this).removeFeedback(id)
        Logger.logInfo("$id Removed from retry queue")
    }

    fun enqueueSubmit(context: Context) {
        context.startService(createSubmitIntent(context))
    }

    override fun onCreate() {
        super.onCreate()
        // The new Component is built from the core and context modules, and the previous component
        // is passed in as well.
        component = Component(
            listOf(
                createCoreModule(),
                createContextModule(baseContext, "")
            ),
            component
        )
        // Retries pending submissions whenever the device comes back online
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val cm = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // A null active network counts as offline.
                val isConnected = activeNetwork?.isConnectedOrConnecting == true
                if (isConnected) {
                    handleSubmit()
                    Logger.logInfo("online")
                } else {
                    Logger.logInfo("offline")
                }
            }
        }
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // This flag lets onStartCommand skip registering a receiver that is already registered.
        receiverRegistered = true
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!receiverRegistered) {
            registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            receiverRegistered = true
        }
        // The superclass supplies the default return value for how the service is restarted.
        return super.onStartCommand(intent, flags, startId)
    }
}
