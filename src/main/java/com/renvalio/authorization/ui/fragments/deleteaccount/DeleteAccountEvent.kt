package com.renvalio.authorization.ui.fragments.deleteaccount

/**
 * What the delete-account screen does after a deletion attempt.
 */
sealed class DeleteAccountEvent {
    /** The account is gone; the screen moves on to the confirmation. */
    object ShowConfirmation : DeleteAccountEvent()

    /** The account API refused or could not be reached; the form stays and shows the error. */
    object DeleteFailed : DeleteAccountEvent()
}
