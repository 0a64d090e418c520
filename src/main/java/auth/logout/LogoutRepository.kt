package auth.logout

import account.store.AccountStore
import app.coroutines.CoroutineContexts
import kotlinx.coroutines.withContext
import result.Result2

/**
 * Which sessions a logout ends. Only the session of this device is kept by the app.
 */
enum class LogoutType {
    CurrentSession
}

/**
 * Ends the signed-in session by removing the stored account and its tokens.
 */
class LogoutRepository(
    private val accountStore: AccountStore,
    private val coroutineContexts: CoroutineContexts
) {

    suspend fun logout(type: LogoutType): Result2<Throwable, Unit> = withContext(coroutineContexts.io) {
        when (type) {
            LogoutType.CurrentSession -> accountStore.removeAccount()
        }
    }
}
