/*
 * Login state: logged out, or logged in with a LoginType.
 */
package app.vouchers

sealed class AuthState {
    data class LoggedIn(val type: LoginType) : AuthState()
    object LoggedOut : AuthState()
}
