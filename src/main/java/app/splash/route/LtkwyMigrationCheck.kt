/*
 * Allows the migration flow only when the preferences report that a migration should run and the
 * feature flag's isSafeEnabled check also returns true.
 */
package app.splash.route

import app.featureflags.LtkwyMigrationFeature
import app.featureflags.isSafeEnabled
import preferences.AppPreferences as RenvaLioPreferences

internal class LtkwyMigrationCheck(
    private val renvaLioPreferences: RenvaLioPreferences,
    private val ltkwyMigrationFlowFeature: LtkwyMigrationFeature
) {

    suspend fun isLtkwyMigrationEnabled(): Boolean = when {
        renvaLioPreferences.shouldRunMigration() -> ltkwyMigrationFlowFeature.isSafeEnabled()
        else -> false
    }
}
