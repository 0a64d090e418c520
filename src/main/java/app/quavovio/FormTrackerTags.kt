/*
 * Log tag for FormEventTracker, taken from its simple class name.
 */
package app.quavovio

object FormTrackerTags {
    val tag: String = FormEventTracker::class.java.simpleName
}
