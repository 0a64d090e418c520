/*
 * Encrypted wrapper for the personal details file whose getAll reports exactly the three personal
 * detail keys. Each value is read through AppPreferences.PersonalDetailsPreferences, giving ""
 * when it is missing.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.encryption.EncryptedPrefs

class EncryptedPersonalDetailsPrefs(
    context: Context,
    alias: String,
    apiLevel: Int,
    prefs: SharedPreferences
) : EncryptedPrefs(context, alias, apiLevel, prefs) {

    /**
     * Values may come from each PrefValue's cache rather than from the file.
     */
    override fun getAll(): MutableMap<String, Any> {
        return mutableMapOf(
            "user_personal_details_full_name" to AppPreferences.PersonalDetailsPreferences.fullName.get(""),
            "user_personal_details_email_address" to AppPreferences.PersonalDetailsPreferences.emailAddress.get(""),
            "user_personal_details_phone_number" to AppPreferences.PersonalDetailsPreferences.phoneNumber.get("")
        )
    }
}
