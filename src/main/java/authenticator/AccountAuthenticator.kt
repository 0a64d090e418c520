/*
 * Connects the app's account type to Android's AccountManager. AccountManager calls addAccount and
 * getAuthToken. Each either answers at once or returns a bundle that holds a login intent built by
 * loginIntent, which AccountManager starts so the user can sign in. getAuthToken only reads the
 * token already stored for the account and token type; it never asks a server for one. The
 * remaining callbacks give fixed answers or none.
 */
package authenticator

import account.destination.LoginDestination
import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The app's account type in the AccountManager: a new account is made by logging in, and the
 * token of an account is the one the app stored with it.
 */
class AccountAuthenticator(
    private val context: Context,
    private val accountManager: AccountManager
) : AbstractAccountAuthenticator(context) {

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = loginIntent(response)

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle {
        // peekAuthToken only reads the token stored for this account and type, or null, without
        // calling back into this authenticator.
        val token = accountManager.peekAuthToken(account, authTokenType)
        // A null or empty token falls back to the same login bundle that addAccount returns.
        return if (token.isNullOrEmpty()) {
            loginIntent(response)
        } else {
            // These are the three keys AccountManager reads from a direct token result.
            bundleOf(
                AccountManager.KEY_ACCOUNT_NAME to account.name,
                AccountManager.KEY_ACCOUNT_TYPE to account.type,
                AccountManager.KEY_AUTHTOKEN to token
            )
        }
    }

    /**
     * The label is the token type exactly as passed in, null included.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = authTokenType

    /**
     * Whatever features are asked for, the answer is false.
     */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle = bundleOf(AccountManager.KEY_BOOLEAN_RESULT to false)

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle {
        throw UnsupportedOperationException()
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    /**
     * The response travels in the intent, so the login screen can report its outcome to the
     * waiting AccountManager caller.
     */
    private fun loginIntent(response: AccountAuthenticatorResponse?): Bundle {
        val intent = LoginDestination().toIntent(context)
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        // With KEY_INTENT in the result, AccountManager starts the login activity instead of
        // treating the bundle as a finished result.
        return bundleOf(AccountManager.KEY_INTENT to intent)
    }
}
