/*
 * Lists the outcomes a sign-in can map to. Only ActionRequired and ChallengeRequired carry data;
 * the rest are singletons matched by identity.
 */
package app.login.validation

/**
 * A sign-in result as the login screen handles it.
 */
sealed class ConnectionResult {
    data class ActionRequired(val action: RequiredAction) : ConnectionResult()
    object WrongCredentials : ConnectionResult()
    object TooManyConnections : ConnectionResult()
    object ApiError : ConnectionResult()
    object SuccessWithSmartLock : ConnectionResult()
    object Success : ConnectionResult()
    object EmailAddressClaimMissing : ConnectionResult()
    /**
     * The validator sets challengeType to "captcha".
     */
    data class ChallengeRequired(val challengeType: String, val challengeId: String) : ConnectionResult()
}
