package accountevents

/**
 * What an account screen asks of the screens' host, through the shared AccountViewModel.
 */
sealed class AccountEvent {
    /** The user left the account flow without signing in; the host closes. */
    object Cancel : AccountEvent()

    /** A screen finished a sign-in of its own (the MFA step); the host returns as signed in. */
    object SignedIn : AccountEvent()
}
