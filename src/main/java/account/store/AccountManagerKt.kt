package account.store

import android.accounts.Account
import android.accounts.AccountManager

/**
 * Records how the account signed in, under the "loginType" user data that getAccount reads back.
 */
internal fun AccountManager.storeAccount(account: Account, loginType: AccountStore.LoginType) {
    setUserData(account, "loginType", loginType.rawType)
}
