package app.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A constraint controller that tracks whether the device is charging.
 */
class BatteryChargingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging()
    }

    /**
     * The tracked value is true while charging, so false holds the work back.
     */
    override fun isConstrained(value: Boolean): Boolean {
        // we actually need to execute when the battery is CHARGING!
        return !value
    }
}
