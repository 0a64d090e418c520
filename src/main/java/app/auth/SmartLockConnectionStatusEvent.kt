package app.auth

/**
 * The state of the account screens' Smart Lock connection.
 */
sealed class SmartLockConnectionStatusEvent {
    object Connected : SmartLockConnectionStatusEvent()
}
