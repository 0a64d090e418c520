/*
 * Reports whether the session counts as authenticated and logs guests out, giving logged-in guest
 * users special treatment according to the guest-login feature flag.
 */
package app.auth

import app.authstate.AuthState
import auth.AuthStateProvider
import app.featureflags.RewardsGuestUserLoginFeature
import app.logout.LogoutUseCase

class GuestSessionManager(
  private val authStateProvider: AuthStateProvider,
  private val guestUserLoginFeature: RewardsGuestUserLoginFeature,
  private val logoutUseCase: LogoutUseCase
) {

  private val isGuestUser: Boolean get() = (authStateProvider.authState as? AuthState.LoggedIn)?.userType == AuthState.UserType.Guest

  fun isAuthenticated(): Boolean {
    return if (isGuestUser) {
      // A guest counts as authenticated only while the guest-login feature is disabled;
      // logoutIfGuest handles the enabled case.
      !guestUserLoginFeature.isEnabled()
    } else {
      authStateProvider.isAuthenticated()
    }
  }

  suspend fun logoutIfGuest() {
    if (isGuestUser && guestUserLoginFeature.isEnabled()) {
      logoutUseCase.logout()
    }
  }
}
