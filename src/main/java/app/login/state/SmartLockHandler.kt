package app.login.state

import app.auth.SmartLockEvent

/**
 * Turns what Smart Lock reported into the result the login screen acts on.
 */
class SmartLockHandler {

    fun handle(event: SmartLockEvent): SmartLockResult = when (event) {
        is SmartLockEvent.CredentialsRetrieved -> SmartLockResult.CredentialsRetrieved(event.email, event.password)
        SmartLockEvent.Cancelled -> SmartLockResult.Cancelled
        SmartLockEvent.Failed -> SmartLockResult.Failure
    }
}
