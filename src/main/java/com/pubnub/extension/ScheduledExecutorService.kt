/*
 * Adds one-shot scheduling with a Duration delay to ScheduledExecutorService.
 */
package com.pubnub.extension

import java.time.Duration
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Duration.toMillis truncates the delay to whole milliseconds; the returned future can cancel the
 * pending action.
 */
fun ScheduledExecutorService.scheduleWithDelay(delay: Duration, action: () -> Unit): ScheduledFuture<*> =
    schedule(action, delay.toMillis(), TimeUnit.MILLISECONDS)
