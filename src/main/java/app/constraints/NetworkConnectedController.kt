package app.constraints

import androidx.work.NetworkType
import work.constraints.NetworkState
import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A constraint controller that tracks whether the device is connected to a network that has
 * internet access.
 */
class NetworkConnectedController(
    tracker: ConstraintTracker<NetworkState>
) : ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        // Only work requiring exactly CONNECTED is handled here; other network types go to other
        // controllers.
        return workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Met only when the network is both connected and validated.
        return !value.isConnected || !value.isValidated
    }
}
