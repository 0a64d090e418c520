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

    data class PerformAction(val action: RequiredAction) : LoginViewEvent()

    data class ShowChallenge(
        val challengeType: String,
        val challengeId: String,
        val repeatLastAction: Boolean
    ) : LoginViewEvent(), LoginDestination.ChallengeRequired {
        override val challengeToken: String
            get() = challengeId
    }
}
