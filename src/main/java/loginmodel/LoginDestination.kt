package loginmodel

/**
 * Where the login screen goes next. The login view model's events are the destinations: a sign-in
 * with the entered credentials, a challenge or MFA step, or leaving the flow.
 */
interface LoginDestination {

    interface SignIn : LoginDestination {
        val email: String
        val password: String
        val socialToken: String
        val rememberMe: Boolean
    }

    interface ChallengeRequired : LoginDestination {
        val challengeToken: String
    }

    interface Mfa : LoginDestination {
        val userId: String
        val mfaToken: String
        val rememberMe: Boolean
    }

    object Cancel : LoginDestination
}
