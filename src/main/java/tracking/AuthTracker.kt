package tracking

/**
 * The login screen's tracker; the screen's sign-in steps are logged through the login view model.
 */
class AuthTracker
