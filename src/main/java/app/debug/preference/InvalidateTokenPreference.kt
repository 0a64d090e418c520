/*
 * A debug entry that replaces the stored auth token of the first account of the configured type
 * with a fixed placeholder. A toast reports the outcome. When there is no account of that type,
 * nothing is changed and the toast suggests logging in.
 */
package app.debug.preference

import android.accounts.AccountManager
import androidx.preference.PreferenceFragmentCompat
import account.store.AccountKeysProvider
import app.debug.strings.DebugStrings
import app.util.ToastFactory

class InvalidateTokenPreference(
    preferenceFragment: PreferenceFragmentCompat,
    private val accountManager: AccountManager,
    private val accountType: String,
    private val accountKeysProvider: AccountKeysProvider,
    private val toaster: ToastFactory
) : DebugPreference(
    preferenceFragment,
    DebugStrings.pref_debug_key_invalidate_token
) {

    override fun bind() {
        preference.onPreferenceClickListener = toClickListener {
            // An empty result means no account of this type is on the device.
            val accounts = accountManager.getAccountsByType(accountType)

            if (accounts.isEmpty()) {
                toaster.makeLongTextToast(context, "Couldn't set auth token, have you logged in? ")
            } else {
                // setAuthToken overwrites the token cached by AccountManager for this account and
                // token type. Only accounts[0] is touched when several exist.
                accountManager.setAuthToken(
                    accounts[0], // first account of this type
                    accountKeysProvider.authTokenType,
                    "bogusToken"
                )
                toaster.makeLongTextToast(context, "Set new auth token: bogusToken")
            }
        }
    }
}
