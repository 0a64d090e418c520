/*
 * DataStore key for the string date of the last other-tenant download prompt.
 */
package app.status

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object DownloadPromptPreferenceKeys {
    val lastPromptedKey: Preferences.Key<String> = stringPreferencesKey("date_last_prompted_to_download_new_tenant_app")
}
