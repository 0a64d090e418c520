package app.constraints

import work.model.WorkSpec
import work.trackers.BooleanConstraintTracker

/**
 * A constraint controller that tracks whether the battery is low.
 */
class BatteryNotLowController(tracker: BooleanConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow()
    }

    /**
     * The tracked value is true when battery is not low, so false holds the work back.
     */
    override fun isConstrained(value: Boolean): Boolean {
        // we actually need to execute when battery is not low!
        return !value
    }
}
