/*
 * Lists what the Smart Lock credentials flow can report. The objects carry no data. The data
 * classes carry a single Boolean, such as the connection state or whether a step succeeded, and
 * compare by value.
 */
package app.smartlock

/**
 * What the Smart Lock credentials flow reports to its CredentialsCallbacks listener.
 */
sealed class SmartLockEvent {
    object Connecting : SmartLockEvent()

    data class ConnectionChanged(val connected: Boolean) : SmartLockEvent()

    object CredentialRequestUnavailable : SmartLockEvent()

    data class CredentialSelected(val fromRequest: Boolean) : SmartLockEvent()

    data class CredentialDeleted(val success: Boolean) : SmartLockEvent()

    object Cancelled : SmartLockEvent()

    object Failed : SmartLockEvent()

    object SaveSucceeded : SmartLockEvent()

    object SaveDeclined : SmartLockEvent()

    object SaveFailed : SmartLockEvent()

    data class SavePasswordResult(val success: Boolean) : SmartLockEvent()
}
