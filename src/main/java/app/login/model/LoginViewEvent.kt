package app.login.model

import app.login.validation.RequiredAction
import loginmodel.LoginDestination

/**
 * What the login view model asks of its screen. A [LoginAction] signs in with the entered (or
 * Smart Lock) credentials, with the challenge answer once one was given; [ShowChallenge] opens the
 * challenge for the challenge id.
 */
sealed class LoginViewEvent : LoginDestination {

    data class LoginAction(
        override val email: String,
        override val password: String,
        val fromSmartLock: Boolean,
        var challengeAnswer: String? = null
    ) : LoginViewEvent(), LoginDestination.SignIn {
        override val socialToken: String
            get() = challengeAnswer.orEmpty()

        override val rememberMe: Boolean
            get() = fromSmartLock
    }

    object LoginCompleted : LoginViewEvent()

    /** The step the token endpoint asked for; an MFA step opens the code screen. */
    data class PerformAction(val action: RequiredAction) : LoginViewEvent(), LoginDestination.Mfa {
        override val userId: String
            get() = when (action) {
                is RequiredAction.Mfa -> action.mfaTarget
            }

        override val mfaToken: String
            get() = when (action) {
                is RequiredAction.Mfa -> action.mfaToken
            }

        override val rememberMe: Boolean
            get() = false
    }

    data class ShowChallenge(
        val challengeType: String,
        val challengeId: String,
        val repeatLastAction: Boolean
    ) : LoginViewEvent(), LoginDestination.ChallengeRequired {
        override val challengeToken: String
            get() = challengeId
    }
}
