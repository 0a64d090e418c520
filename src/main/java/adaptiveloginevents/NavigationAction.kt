package adaptiveloginevents

/**
 * Where the adaptive login screen goes next: login for an email that has an account, sign-up for
 * one that has none (each with the email), or back out of the account screens.
 */
sealed class NavigationAction {
    data class ToLogin(val email: String?) : NavigationAction()
    data class ToCreateAccount(val email: String?) : NavigationAction()
    object Back : NavigationAction()
}
