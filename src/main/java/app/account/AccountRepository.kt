package app.account

import accounts.client.GlobalAccountClient
import auth.result.AuthResult
import auth.result.Credentials

/**
 * Registers new accounts with the country's account service.
 */
class AccountRepository(private val globalAccountClient: GlobalAccountClient) {

    suspend fun register(credentials: Credentials.TokenCredentials): AuthResult =
        globalAccountClient.createAccount(credentials)
}
