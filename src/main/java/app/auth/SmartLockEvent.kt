package app.auth

/**
 * What a Smart Lock credential request gave the account screens: saved credentials, or nothing
 * because the user cancelled or the request failed.
 */
sealed class SmartLockEvent {
    data class CredentialsRetrieved(val email: String, val password: String) : SmartLockEvent()
    object Cancelled : SmartLockEvent()
    object Failed : SmartLockEvent()
}
