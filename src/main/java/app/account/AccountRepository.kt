package app.account

import accounts.client.GlobalAccountClient
import auth.result.AuthResult
import auth.result.Credentials
import auth.social.ChangePasswordResult

/**
 * Registers new accounts and sets new passwords with the country's account service.
 */
class AccountRepository(private val globalAccountClient: GlobalAccountClient) {

    suspend fun register(credentials: Credentials.TokenCredentials): AuthResult =
        globalAccountClient.createAccount(credentials)

    /** Sets [newPassword] on the account whose password-reset link carried [token]. */
    suspend fun changePassword(newPassword: String, token: String): ChangePasswordResult =
        globalAccountClient.resetPassword(token, newPassword)
}
