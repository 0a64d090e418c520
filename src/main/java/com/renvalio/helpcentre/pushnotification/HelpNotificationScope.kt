/*
 * Coroutine scope that runs its coroutines on the main dispatcher and cancels them all when the
 * given job is cancelled.
 */
package com.renvalio.helpcentre.pushnotification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class HelpNotificationScope(private val job: Job) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

}
