package app.logout

import auth.logout.LogoutRepository
import auth.logout.LogoutType

/**
 * Signs the user out of this device's session.
 */
class LogoutUseCase(
    private val logoutRepository: LogoutRepository
) {
    suspend fun logout() {
        logoutRepository.logout(LogoutType.CurrentSession)
    }
}
