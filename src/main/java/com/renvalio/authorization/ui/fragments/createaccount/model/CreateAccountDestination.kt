package com.renvalio.authorization.ui.fragments.createaccount.model

import app.createaccount.events.CreateAccountNavigationEvent

/**
 * Where the sign-up screen goes next. The sign-up view model's navigation events are these
 * destinations.
 */
interface CreateAccountDestination {

    /** The form as submitted; its view model registers the account with it. */
    class SubmitCredentials(
        override val email: String,
        override val password: String,
        val name: String,
        val surname: String?,
        override val marketingConsent: Boolean,
        private var challengeAnswer: String? = null
    ) : CreateAccountNavigationEvent.Destination(), CreateAccountDestination {
        override val firstName: String
            get() = name

        override val lastName: String?
            get() = surname

        override val middleName: String?
            get() = null

        override fun copy(): CreateAccountNavigationEvent.Destination =
            SubmitCredentials(email, password, name, surname, marketingConsent, challengeAnswer)

        override fun setChallengeAnswer(challengeAnswer: String) {
            this.challengeAnswer = challengeAnswer
        }
    }

    interface ChallengeRequired : CreateAccountDestination {
        val challengeMessage: String
    }

    interface MfaRequired : CreateAccountDestination {
        val identifier: String
        val token: String
    }

    object RequestSmartLock : CreateAccountDestination

    object SignInWithSavedCredentials : CreateAccountDestination

    /** Signs in with the form's email and password; name is the sign-up's conversation id. */
    interface SignInWithCredentials : CreateAccountDestination {
        val name: String
    }

    interface NavigateToLogin : CreateAccountDestination

    /** The sign-in after sign-up is complete: the account screens return signed in. */
    interface SignedIn : CreateAccountDestination

    object ShowLoading : CreateAccountDestination

    object HideLoading : CreateAccountDestination

    object ClearErrors : CreateAccountDestination

    /** A sign-up the server refused or that failed: its message shows as a toast. */
    interface ShowError : CreateAccountDestination {
        val message: Int
    }
}
