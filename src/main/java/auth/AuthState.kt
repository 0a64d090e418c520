package auth

/**
 * Who is using the app: a signed-in user of some type, or nobody.
 */
sealed class AuthState {

    data class Authenticated(val userType: UserType) : AuthState()

    object Unauthenticated : AuthState()

    enum class UserType {
        Registered,
        Guest,
        Corporate
    }
}
