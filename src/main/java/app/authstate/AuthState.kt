package app.authstate

/**
 * Who is using the app as the rewards screens see it: a signed-in user of some type, or nobody.
 */
sealed class AuthState {

    data class LoggedIn(val userType: UserType) : AuthState()

    object LoggedOut : AuthState()

    enum class UserType {
        Registered,
        Guest
    }
}
