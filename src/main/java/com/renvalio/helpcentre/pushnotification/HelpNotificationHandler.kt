/*
 * Relays order-related push messages from a messaging channel to a listener inside a coroutine
 * scope. It also offers a scope tied to a LifecycleOwner that is cancelled at ON_STOP, and
 * cancelling it ends the collection that start launched in it.
 */
package com.renvalio.helpcentre.pushnotification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import messaging.MessagingChannel
import notifications.EntityType

internal class HelpNotificationHandler(private val messaginChannel: MessagingChannel) {

    /**
     * This is a member extension, so it can only be called with this handler in scope. Each call
     * makes a new job, so once a stop cancels a scope, later work needs a fresh call.
     */
    fun LifecycleOwner.coroutineScope(): CoroutineScope {
        val job = SupervisorJob()
        val scope = HelpNotificationScope(job)

        lifecycle.addObserver(object : LifecycleObserver {

            // Stops all work started in the scope once the owner stops
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun cancelScope() {
                job.cancel()
                // The observer removes itself after its single cancellation so it does not fire
                // again.
                lifecycle.removeObserver(this)
            }

        })

        return scope
    }

    fun start(scope: CoroutineScope, listener: () -> Unit) {
        // messages() is called on the caller's thread before the launch. The collection then runs
        // until the scope is cancelled.
        val messages = messaginChannel.messages()
        scope.launch {
            // Only order related messages notify the listener
            messages
                    .filter { it.data["entityType"] == EntityType.ORDER.value }
                    .collect { listener.invoke() }
        }
    }

    fun observeMessages(scope: CoroutineScope, listener: () -> Unit) = start(scope, listener)

}
