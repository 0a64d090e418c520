package migration

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The guest client ID that the legacy app kept for a guest user.
 */
class LegacyTakeawayGuestClientIdProvider(private val preferences: SharedPreferences) {

    fun clear() {
        preferences.edit { remove(KEY_CLIENT_ID) }
    }

    private companion object {
        const val KEY_CLIENT_ID = "legacy_takeaway_guest_client_id"
    }
}
