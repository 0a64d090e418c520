/*
 * Sends a spoken accessibility announcement. When the accessibility manager is enabled, a
 * window-state-changed event carrying the text is dispatched, and a given view then sends a
 * view-focused event after FOCUS_EVENT_DELAY; when it is disabled, neither event is sent.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

fun Fragment.announce(announcement: String, viewToFocus: View?) {
    (requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).run {
        if (isEnabled) {
            sendAccessibilityEvent(
                AccessibilityEvent.obtain().apply {
                    eventType = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                    text.add(announcement)
                }
            )

            // Focus the view after a short delay.
            viewToFocus?.postDelayed(
                { sendFocusEvent(viewToFocus) },
                FOCUS_EVENT_DELAY
            )
        }
    }
}

private fun sendFocusEvent(viewToFocus: View) {
    viewToFocus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}

/**
 * Milliseconds, the unit postDelayed expects.
 */
private const val FOCUS_EVENT_DELAY = 600L
