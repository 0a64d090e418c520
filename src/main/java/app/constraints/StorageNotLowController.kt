package app.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * A constraint controller that tracks whether storage is low.
 */
class StorageNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow()
    }

    /**
     * The tracked value is true when storage is not low, so false holds the work back.
     */
    override fun isConstrained(value: Boolean): Boolean {
        // we actually need to execute when storage is not low!
        return !value
    }
}
