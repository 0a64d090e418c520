package accountevents

/**
 * What an account screen asks of the screens' host, through the shared AccountViewModel.
 */
sealed class AccountEvent {
    /** The user left the account flow without signing in; the host closes. */
    object Cancel : AccountEvent()
}
