package migration

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers whether the legacy app's token was migrated, so the migration runs once.
 */
class TokenMigrationStatusDataStore(private val preferences: SharedPreferences) {

    fun clearMigrationStatus() {
        preferences.edit { remove(KEY_MIGRATED) }
    }

    fun clear() {
        clearMigrationStatus()
    }

    private companion object {
        const val KEY_MIGRATED = "token_migration_done"
    }
}
