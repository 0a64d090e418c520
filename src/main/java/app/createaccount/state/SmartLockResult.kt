package app.createaccount.state

/**
 * How Smart Lock's handling of the new account's credentials ended.
 */
sealed class SmartLockResult {
    object Failure : SmartLockResult()
    object Dismissed : SmartLockResult()
    object Resolved : SmartLockResult()
}
