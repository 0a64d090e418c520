/*
 * Kind of login that AuthState.LoggedIn holds: native or guest.
 */
package app.vouchers

enum class LoginType {
    NATIVE, GUEST
}
