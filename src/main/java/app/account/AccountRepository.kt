package app.account

import account.store.AccountStore
import accountmodel.CreateAccountResponse
import accountmodel.CreateGuestAccountRequest
import accounts.client.GlobalAccountClient
import auth.result.AuthResult
import auth.result.Credentials
import auth.service.AuthenticationServiceClient
import auth.social.ChangePasswordResult
import result.Result2
import result.Result3

/**
 * Registers new accounts (signed in as they are made) and sets new passwords with the country's
 * account service; completes an MFA or guest sign-in on the token endpoint, keeping the signed-in
 * account in the account store.
 */
class AccountRepository(
    private val globalAccountClient: GlobalAccountClient,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val accountStore: AccountStore
) {

    /**
     * The service signs the new account in as it creates it: that sign-in is an automatic login,
     * kept in the account store like any other.
     */
    suspend fun register(credentials: Credentials.TokenCredentials): AuthResult =
        when (val result = globalAccountClient.createAccount(credentials)) {
            is AuthResult.Success -> result.copy(wasAutoLogin = true).also { keepAccount(it) }
            else -> result
        }

    /** Sets [newPassword] on the account whose password-reset link carried [token]. */
    suspend fun changePassword(newPassword: String, token: String): ChangePasswordResult =
        globalAccountClient.resetPassword(token, newPassword)

    /** Trades the MFA token and the one-time code for a session. */
    suspend fun exchangeCredentials(credentials: Credentials.ExchangeCredentials): AuthResult =
        authenticationServiceClient.exchange(credentials).also { keepAccount(it) }

    /** Creates a guest account (no password) for the email and name. */
    suspend fun guestLogin(email: String, name: String, lastName: String): Result3<CreateAccountResponse> =
        when (val result = globalAccountClient.createGuestAccount(CreateGuestAccountRequest(email, name, lastName))) {
            is Result2.Success -> Result3.Success(result.value)
            is Result2.Failure -> Result3.Failure(result.error)
        }

    /** Signs a guest account in by its id. */
    suspend fun signInWith(credentials: Credentials.ExternalCredentials): AuthResult =
        authenticationServiceClient.authenticate(credentials).also { keepAccount(it) }

    private suspend fun keepAccount(result: AuthResult) {
        if (result is AuthResult.Success) accountStore.addAccount(result)
    }
}
