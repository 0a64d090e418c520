package accounttracking

import tracking.EventTracker2
import tracking.TrackableEvent

/**
 * An event of the change password screen; [name] is what the trackers record and [country] the
 * app's country.
 */
sealed class ChangePasswordEvent(val name: String, val country: String) : TrackableEvent {
    override val trackerIds: Set<String> = setOf(CHANGE_PASSWORD_TRACKER_ID)

    class Viewed(country: String) : ChangePasswordEvent("change_password_viewed", country)

    class Changed(country: String) : ChangePasswordEvent("change_password_changed", country)

    class Failed(country: String) : ChangePasswordEvent("change_password_failed", country)

    companion object {
        const val CHANGE_PASSWORD_TRACKER_ID = "change_password"
    }
}

/** Sends the change password screen's events to the trackers registered for them. */
class ChangePasswordTracker(private val eventTracker: EventTracker2<ChangePasswordEvent>) {

    fun track(event: ChangePasswordEvent) = eventTracker.trackEvent(event)
}
