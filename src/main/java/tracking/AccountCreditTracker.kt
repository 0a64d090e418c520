package tracking

/** Sends the account credit screen's events to the trackers registered for them. */
class AccountCreditTracker(private val eventTracker: EventTracker2<AccountCreditEvent>) {

    fun track(event: AccountCreditEvent) = eventTracker.trackEvent(event)
}
