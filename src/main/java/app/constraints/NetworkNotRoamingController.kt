package app.constraints

import androidx.work.NetworkType
import work.constraints.NetworkState
import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A constraint controller for work that requires a not-roaming network.
 *
 */
class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val type = workSpec.constraints.requiredNetworkType
        // Only work that asks for a not-roaming network is tracked here.
        return type === NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Always not met while disconnected; otherwise not met while roaming.
        return !value.isConnected || !value.isNotRoaming
    }
}
