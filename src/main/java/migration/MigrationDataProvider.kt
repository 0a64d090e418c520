/*
 * Reads and writes the legacy sign-in fields as entries of one private preferences file, each
 * field under its own key. The getters return null when nothing was saved, and the returning flag
 * returns false. save writes all eight values in a single edit, and clear empties the whole file.
 */
package migration

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The sign-in data that the legacy app left behind for migration, kept in its own preferences
 * file.
 */
class MigrationDataProvider(private val application: Application) {

    /**
     * The file is fetched on each access instead of being held in a field, so every member reaches
     * the file named by PREFERENCES_NAME.
     */
    private val preferences: SharedPreferences
        get() = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    fun getEmail(): String? = preferences.getString(KEY_EMAIL, null)

    fun getSocialType(): String? = preferences.getString(KEY_SOCIAL_TYPE, null)

    fun getId(): String? = preferences.getString(KEY_ID, null)

    fun getFirstName(): String? = preferences.getString(KEY_FIRST_NAME, null)

    fun getLastName(): String? = preferences.getString(KEY_LAST_NAME, null)

    fun getSocialToken(): String? = preferences.getString(KEY_SOCIAL_TOKEN, null)

    fun isCustomerReturning(): Boolean = preferences.getBoolean(KEY_CUSTOMER_RETURNING, false)

    fun save(
        token: String,
        email: String,
        socialType: String,
        id: String,
        firstName: String,
        lastName: String,
        socialToken: String,
        isCustomerReturning: Boolean
    ) {
        // The edit block applies all eight values together when it ends, without blocking the
        // caller.
        preferences.edit {
            putString(KEY_TOKEN, token)
            putString(KEY_EMAIL, email)
            putString(KEY_SOCIAL_TYPE, socialType)
            putString(KEY_ID, id)
            putString(KEY_FIRST_NAME, firstName)
            putString(KEY_LAST_NAME, lastName)
            putString(KEY_SOCIAL_TOKEN, socialToken)
            putBoolean(KEY_CUSTOMER_RETURNING, isCustomerReturning)
        }
    }

    fun clear() {
        // Removes every entry in the file, including any key not named below.
        preferences.edit { clear() }
    }

    private companion object {
        const val PREFERENCES_NAME = "takeaway_migration"
        const val KEY_TOKEN = "token"
        const val KEY_EMAIL = "email"
        const val KEY_SOCIAL_TYPE = "socialType"
        const val KEY_ID = "id"
        const val KEY_FIRST_NAME = "firstName"
        const val KEY_LAST_NAME = "lastName"
        const val KEY_SOCIAL_TOKEN = "socialToken"
        const val KEY_CUSTOMER_RETURNING = "isCustomerReturning"
    }
}
