/*
 * Holds a Preferences DataStore delegated on Context under the name assistant_chat_consent. It
 * also declares two Boolean keys and one String key for its entries.
 */
package assistant2

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    name = "assistant_chat_consent"
)

val consentAssistant = booleanPreferencesKey("consentAssistant")
val consentFinished = booleanPreferencesKey("consentFinished")
val lastLocation = stringPreferencesKey("lastLocation")
