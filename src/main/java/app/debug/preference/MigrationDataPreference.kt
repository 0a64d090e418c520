/*
 * Debug preference that opens a MigrationDataFragment dialog on click. It hands the dialog the
 * migration data provider, the token migration status store and the restart dispatcher held in its
 * fields.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.preference.MigrationDataFragment
import app.debug.strings.DebugStrings
import migration.MigrationDataProvider
import migration.TokenMigrationStatusDataStore
import restart.RestartDispatcher

class MigrationDataPreference(
    private val preferenceFragmentCompat: PreferenceFragmentCompat
) : DebugPreference(preferenceFragmentCompat, DebugStrings.pref_debug_populate_takeaway_prefs_file) {

    /**
     * These three lateinit fields must be assigned from outside before the first click; reading an
     * unassigned one in showMigrationDialog throws UninitializedPropertyAccessException.
     */
    internal lateinit var defaultMigrationDataProvider: MigrationDataProvider

    internal lateinit var tokenMigrationStatusDataStore: TokenMigrationStatusDataStore

    internal lateinit var restartDispatcher: RestartDispatcher

    override fun bind() {
        preference.setOnPreferenceClickListener(clickListener { showMigrationDialog() })
    }

    private fun showMigrationDialog() {
        val dialog = MigrationDataFragment(
            defaultMigrationDataProvider,
            tokenMigrationStatusDataStore,
            restartDispatcher
        )
        // Each click builds a new dialog and shows it on the host fragment's parent
        // FragmentManager under a fixed tag.
        dialog.show(preferenceFragmentCompat.parentFragmentManager, "MigrationDataFragment")
    }
}
