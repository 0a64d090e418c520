package app.createaccount.events

import com.renvalio.authorization.ui.fragments.createaccount.model.CreateAccountDestination
import com.renvalio.authorization.R

/**
 * What the sign-up view model asks of its screen. A created account leads to login, where the new
 * credentials sign in; a sign-in after sign-up goes through the form's credentials, and once it is
 * complete the account screens return signed in; a failed one leads to login too.
 */
sealed class CreateAccountNavigationEvent : CreateAccountDestination {

    /**
     * An account to create. The challenge answer is set on the copy kept for a repeat.
     */
    abstract class Destination : CreateAccountNavigationEvent() {
        abstract val firstName: String
        abstract val lastName: String?
        abstract val middleName: String?
        abstract val email: String
        abstract val password: String
        abstract val marketingConsent: Boolean

        abstract fun copy(): Destination

        abstract fun setChallengeAnswer(challengeAnswer: String)
    }

    object NavigateToAccountCreated : CreateAccountNavigationEvent(), CreateAccountDestination.NavigateToLogin

    object NavigateToAccountExists : CreateAccountNavigationEvent(), CreateAccountDestination.ShowError {
        override val message: Int
            get() = R.string.account_create_account_exists
    }

    data class NavigateToChallenge(val challenge: String) :
        CreateAccountNavigationEvent(), CreateAccountDestination.ChallengeRequired {
        override val challengeMessage: String
            get() = challenge
    }

    object NavigateToGenericError : CreateAccountNavigationEvent(), CreateAccountDestination.ShowError {
        override val message: Int
            get() = R.string.auth_toast_default_error
    }

    object NavigateToInvalidCredentials : CreateAccountNavigationEvent(), CreateAccountDestination.ShowError {
        override val message: Int
            get() = R.string.account_login_wrong_credentials
    }

    data class NavigateToMfa(override val token: String, val target: String) :
        CreateAccountNavigationEvent(), CreateAccountDestination.MfaRequired {
        override val identifier: String
            get() = target
    }

    object NavigateToSignInComplete : CreateAccountNavigationEvent(), CreateAccountDestination.SignedIn

    object NavigateToSignInFailed : CreateAccountNavigationEvent(), CreateAccountDestination.NavigateToLogin

    data class NavigateToSignedIn(val conversationId: String?) :
        CreateAccountNavigationEvent(), CreateAccountDestination.SignInWithCredentials {
        override val name: String
            get() = conversationId.orEmpty()
    }
}
