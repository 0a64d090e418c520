/*
 * Log tag for ComponentFormTracker, taken from its simple class name.
 */
package app.quavovio

object ComponentTrackerTags {
    val tag: String = ComponentFormTracker::class.java.simpleName
}
