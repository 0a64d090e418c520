package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app's network and background work run on.
 */
object SchedulerProvider {

    /** Blocking work such as HTTP calls; the pool grows as needed. */
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()
}
