package account.store

import auth.result.AuthResult
import kotlinx.coroutines.flow.Flow
import result.Result2
import user.AuthState

/**
 * Keeps the one signed-in account: its tokens, its login type and the profile read from the auth
 * token. Writers notify getAccountChanges.
 */
interface AccountStore {

    /** Marks the stored token as expired, so the next check refreshes it. */
    suspend fun forceTokenExpiry()

    fun getAuthToken(): String?

    /** The profile of the stored account, or null when there is none or it is incomplete. */
    fun getUser(): AuthState?

    /** Saves the new tokens of the stored account. */
    suspend fun updateAccount(authSuccess: AuthResult.Success)

    fun resolveLoginType(accountInfo: AccountInfo): LoginType

    fun getAccount(): AccountInfo?

    suspend fun removeAccount(): Result2<Throwable, Unit>

    /** Stores the account that authSuccess signed in. */
    suspend fun addAccount(authSuccess: AuthResult.Success)

    /** Fires after each change of the stored account. */
    fun getAccountChanges(): Flow<Unit>

    /**
     * refreshTime is the time in milliseconds when the auth token expires; loginType is a
     * LoginType.rawType, or empty when none was stored.
     */
    data class AccountInfo(
        val userName: String,
        val authToken: String,
        val refreshToken: String,
        val refreshTime: Long,
        val loginType: String
    )

    enum class LoginType(val rawType: String) {
        NATIVE("native"),
        SOCIAL("social"),
        GUEST("guest")
    }
}
