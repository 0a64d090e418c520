package app.rollout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ok.AnalyticsTracker

class FeatureGate(
    private val dorreRio: AnalyticsTracker,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * SupervisorJob keeps one failing action from cancelling the scope and the other actions
     * launched on it.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private fun isInRollout(key: String): Boolean {
        val rollout =
            dorreRio.rollout(key) ?: return false
        val deviceId =
            dorreRio.identity().idProvider()() ?: return false
        // The first hex byte of the id picks the bucket; an unparsable id is never in rollout.
        val bucket =
            runCatching {
                deviceId
                    .take(2)
                    .toInt(16)
                    .toDouble()
            }.getOrNull() ?: return false
        // Scale the 0..255 bucket to the 0..10000 range the rollout value uses.
        val percent =
            bucket / 255.0 * 10_000
        // The bound is inclusive. For example, id "80…" gives bucket 128, so percent is about
        // 5019.6 and passes once rollout reaches 5020.
        return percent <= rollout
    }

    fun iWonder(
        key: String,
        action: suspend () -> Unit,
    ) {
        scope.launch {
            // The tracker is initialized before the rollout is read. This check repeats on every
            // call until the tracker reports that it is ready.
            if (!dorreRio.isInitialized().value) {
                dorreRio.initialize()
            }

            if (isInRollout(key)) {
                action()
            }
        }
    }

    companion object {
        private val lock = Any()
    }
}
