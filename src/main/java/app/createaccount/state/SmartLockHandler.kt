package app.createaccount.state

import app.smartlock.SmartLockEvent

/**
 * Maps a Smart Lock event to how the sign-up screen goes on: a cancel dismisses, a failure fails,
 * anything else is left to Smart Lock.
 */
class SmartLockHandler {

    fun map(event: SmartLockEvent): SmartLockResult = when (event) {
        SmartLockEvent.Cancelled, SmartLockEvent.SaveDeclined -> SmartLockResult.Dismissed
        SmartLockEvent.Failed, SmartLockEvent.SaveFailed, SmartLockEvent.CredentialRequestUnavailable -> SmartLockResult.Failure
        else -> SmartLockResult.Resolved
    }
}
