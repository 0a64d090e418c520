/*
 * Callback for named events with an optional Bundle. Implementers must handle start and cancel;
 * update, complete, fail and dismiss do nothing by default.
 */
package ui.display

import android.os.Bundle

interface BundleEventListener {
    fun onEventStarted(eventName: String?, data: Bundle?)
    fun onEventUpdated(eventName: String?, data: Bundle?) {}
    fun onEventCompleted(eventName: String?, data: Bundle?) {}
    fun onEventCancelled(eventName: String?, data: Bundle?)
    fun onEventFailed(eventName: String?, data: Bundle?) {}
    fun onEventDismissed(eventName: String?, data: Bundle?) {}
}
