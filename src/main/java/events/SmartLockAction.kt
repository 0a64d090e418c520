package events

/**
 * What an account screen asks of the Smart Lock flow shared by the account screens.
 */
sealed class SmartLockAction {
    /** The screen failed before it could offer anything; the flow shows its default error. */
    object DefaultError : SmartLockAction()
}
