package accounttracking

import tracking.EventTracker2
import tracking.TrackableEvent

/** An event of the account info screen; [name] is what the trackers record. */
sealed class AccountInfoEvent(val name: String) : TrackableEvent {
    override val trackerIds: Set<String> = setOf(ACCOUNT_INFO_TRACKER_ID)

    object Viewed : AccountInfoEvent("account_info_viewed")

    object Saved : AccountInfoEvent("account_info_saved")

    object SaveFailed : AccountInfoEvent("account_info_save_failed")

    companion object {
        const val ACCOUNT_INFO_TRACKER_ID = "account_info"
    }
}

/** Sends the account info screen's events to the trackers registered for them. */
class AccountInfoTracker(private val eventTracker: EventTracker2<AccountInfoEvent>) {

    fun track(event: AccountInfoEvent) = eventTracker.trackEvent(event)
}
