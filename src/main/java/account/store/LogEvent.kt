/*
 * Both functions read the "loginType" user data back from the AccountManager rather than take it
 * as an argument, so each line shows what storeAccount actually wrote; logged before storeAccount,
 * the type prints as null.
 */
package account.store

import android.accounts.Account
import android.accounts.AccountManager
import app.crashreport.DebugLog
import auth.result.AuthProvider

/**
 * The debug log lines AndroidAccountStore writes when it adds an account to the AccountManager.
 */
internal object LogEvent {

    fun logNativeAccountAdded(account: Account, accountManager: AccountManager) {
        DebugLog.logInfo(TAG, "Native account added, login type: ${accountManager.getUserData(account, "loginType")}")
    }

    fun logSocialAccountAdded(provider: AuthProvider, account: Account, accountManager: AccountManager) {
        DebugLog.logInfo(TAG, "${provider.value} account added, login type: ${accountManager.getUserData(account, "loginType")}")
    }

    private const val TAG = "AndroidAccountStore"
}
