package actions

/**
 * What the user can do on the delete-account confirmation.
 */
sealed class SuccessAction {
    /** The user has read the confirmation; the account flow ends. */
    object Done : SuccessAction()
}
