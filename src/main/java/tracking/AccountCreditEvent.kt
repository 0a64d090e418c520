/*
 * The account credit screen's events are singleton objects of one sealed class, and each carries
 * the name recorded for it. Every event has the same tracker id set, so all of them go only to the
 * tracker registered under account_credit.
 */
package tracking

/** An event of the account credit screen; [name] is what the trackers record. */
sealed class AccountCreditEvent(val name: String) : TrackableEvent {
    override val trackerIds: Set<String> = setOf(ACCOUNT_CREDIT_TRACKER_ID)

    companion object {
        const val ACCOUNT_CREDIT_TRACKER_ID = "account_credit"
    }
}

object CreditScreenViewedEvent : AccountCreditEvent("credit_screen_viewed")

object PaycodeSuccessEvent : AccountCreditEvent("paycode_success")

object PaycodeInvalidEvent : AccountCreditEvent("paycode_invalid")

object PaycodeRejectedEvent : AccountCreditEvent("paycode_rejected")

object PaycodeExpiredEvent : AccountCreditEvent("paycode_expired")

object PaycodeAlreadyUsedEvent : AccountCreditEvent("paycode_already_used")

object PaycodeServerErrorEvent : AccountCreditEvent("paycode_server_error")

object NetworkErrorEvent : AccountCreditEvent("network_error")

object GenericErrorEvent : AccountCreditEvent("generic_error")
