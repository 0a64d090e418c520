package auth

/**
 * A change of the signed-in user that open screens react to.
 */
sealed class AuthEvent {
    data object Login : AuthEvent()
    data object Logout : AuthEvent()
}
