package subscription

import kotlinx.coroutines.Job

/** One running request of the address chooser; cancelling it drops its answer. */
class Subscription(private val job: Job) {

    fun cancel() = job.cancel()
}
