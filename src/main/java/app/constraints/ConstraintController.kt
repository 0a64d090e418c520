package app.constraints

import work.constraints.ConstraintChangeListener
import work.model.WorkSpec
import work.trackers.ConstraintTracker

/**
 * ConstraintController is the base class for child constraint controllers, such as
 * {@link NetworkConnectedController}, {@link StorageNotLowController} and
 * {@link BatteryNotLowController}. It provides base functionality for being registered with a
 * {@link ConstraintTracker}, listening for constraint changes, and a including method for
 * determining whether an individual {@link WorkSpec} has met a constraint.
 *
 * @param <T> The type of the constraint: either {@link work.constraints.NetworkState}, or {@code Boolean},
 *            depending on the controller.
 */
abstract class ConstraintController<T>(private val tracker: ConstraintTracker<T>) :
    ConstraintChangeListener<T> {
    /**
     * Null until the tracker first reports. Updates then treat it as not met, and
     * isWorkSpecIdConstrained returns false.
     */
    private var currentValue: T? = null
    private var callback: ConstraintListener? = null
    private val matchingWorkSpecs: MutableList<WorkSpec> = ArrayList()
    /**
     * Mirrors matchingWorkSpecs by id so isWorkSpecIdConstrained can look up a spec without the
     * WorkSpec.
     */
    private val matchingWorkSpecIds: MutableList<String> = ArrayList()

    override fun onChanged(newValue: T) {
        // Stored before notifying so later setWorkSpecs or setListener calls report this value.
        currentValue = newValue
        updateCallback(callback, newValue)
    }

    fun isWorkSpecIdConstrained(workSpecId: String): Boolean {
        val constrained = currentValue
        return constrained != null &&
                isConstrained(constrained) &&
                matchingWorkSpecIds.contains(workSpecId)
    }

    private fun updateCallback(callback: ConstraintListener?, currentValue: T?) {
        // Nothing to report without matching specs or a listener.
        if (matchingWorkSpecs.isEmpty() || callback == null) return
        // An unknown value is reported as not met rather than met.
        if (currentValue == null || isConstrained(currentValue)) {
            callback.onConstraintNotMet(matchingWorkSpecs)
        } else {
            callback.onConstraintMet(matchingWorkSpecs)
        }
    }

    /**
     * Resets the constraint controller.
     *
     * This clears all WorkSpecs and awaits for any new incoming ones.
     */
    fun reset() {
        if (matchingWorkSpecs.isNotEmpty()) {
            matchingWorkSpecs.clear()
            matchingWorkSpecIds.clear()
            // The listener is added only for a non-empty list, so it is removed only when one was
            // set.
            tracker.removeListener(this)
        }
    }

    fun setWorkSpecs(workSpecs: Iterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        for (spec in workSpecs) if (hasConstraint(spec)) matchingWorkSpecs.add(spec)
        for (spec in matchingWorkSpecs) matchingWorkSpecIds.add(spec.id)
        // Registered with the tracker only while at least one spec needs this constraint.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        // Reports the last known value at once instead of waiting for the next change.
        updateCallback(callback, currentValue)
    }

    fun setListener(value: ConstraintListener?) {
        // Reference check, so setting the same listener again sends no duplicate callback.
        if (callback !== value) {
            callback = value
            updateCallback(value, currentValue)
        }
    }

    /**
     * Whether the given value keeps the constraint controlled by the receiver from being met.
     *
     * @param value The value to test.
     * @return `true` if the constraint is not met.
     */
    abstract fun isConstrained(value: T): Boolean

    /**
     * Whether the spec has the constraint tracked by the receiver.
     *
     * @param workSpec The {@link WorkSpec} to test.
     * @return `true` if the given `workSpec` has the tracked constraint.
     */
    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /**
     * Constraint listener callbacks. These will be invoked with all `WorkSpecs` which match
     * the current constraint being handled.
     *
     */
    interface ConstraintListener {
        fun onConstraintMet(workSpecs: List<WorkSpec>)
        fun onConstraintNotMet(workSpecs: List<WorkSpec>)
    }
}
