package app.login.state

/**
 * How a Smart Lock credential request ended for the login screen.
 */
sealed class SmartLockResult {
    object Failure : SmartLockResult()
    object Cancelled : SmartLockResult()
    data class CredentialsRetrieved(val email: String, val password: String) : SmartLockResult()
}
