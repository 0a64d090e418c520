package app.login.validation

/**
 * A step the user must take before the sign-in can finish.
 */
sealed class RequiredAction {
    /** A one-time code is needed; mfaTarget is where it was sent. */
    data class Mfa(val mfaToken: String, val mfaTarget: String) : RequiredAction()
}
