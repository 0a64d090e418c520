package app.version2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.status.DownloadPromptPreferenceKeys
import app.status.OtherTenantDownloadFeature
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import result.Result2 as Result
import result.failureWith
import result.successWith

/**
 * The one DataStore per process that keeps the date of the last download prompt.
 */
val Context.downloadPromptDataStore: DataStore<Preferences> by preferencesDataStore(name = "download_prompt")

/**
 * Tells whether to prompt the user to download the other country's app: only while the feature is
 * on, and at most once a day. A prompt answered true is recorded as given today.
 */
class PromptOtherTenantDownloadRepository(
    private val otherTenantDownloadFeature: OtherTenantDownloadFeature,
    private val dataStore: DataStore<Preferences>,
) {

    suspend fun promptDownload(): Result<Throwable, Boolean> = try {
        if (!otherTenantDownloadFeature.isEnabled()) {
            false.successWith()
        } else {
            val today = LocalDate.now()
            val lastPrompted = dataStore.data.first()[DownloadPromptPreferenceKeys.lastPromptedKey]
            val prompt = lastPrompted == null || LocalDate.parse(lastPrompted) != today
            if (prompt) {
                dataStore.edit { preferences ->
                    preferences[DownloadPromptPreferenceKeys.lastPromptedKey] = today.toString()
                }
            }
            prompt.successWith()
        }
    } catch (e: Throwable) {
        e.failureWith()
    }
}
