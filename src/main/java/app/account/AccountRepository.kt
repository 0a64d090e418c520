package app.account

import account.store.AccountStore
import accounts.client.GlobalAccountClient
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import auth.social.ChangePasswordResult

/**
 * Registers new accounts and sets new passwords with the country's account service; completes an
 * MFA sign-in on the token endpoint, keeping the signed-in account in the account store.
 */
class AccountRepository(
    private val globalAccountClient: GlobalAccountClient,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val accountStore: AccountStore
) {

    suspend fun register(credentials: Credentials.TokenCredentials): AuthResult =
        globalAccountClient.createAccount(credentials)

    /** Sets [newPassword] on the account whose password-reset link carried [token]. */
    suspend fun changePassword(newPassword: String, token: String): ChangePasswordResult =
        globalAccountClient.resetPassword(token, newPassword)

    /** Trades the MFA token and the one-time code for a session. */
    suspend fun exchangeCredentials(credentials: Credentials.ExchangeCredentials): AuthResult =
        authenticationServiceClient.exchange(credentials).also {
            if (it is AuthResult.Success) accountStore.addAccount(it)
        }
}
