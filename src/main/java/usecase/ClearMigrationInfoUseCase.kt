/*
 * Removes stored token-migration state by clearing three providers one after another when invoked.
 */
package usecase

import migration.LegacyTakeawayGuestClientIdProvider
import migration.MigrationDataProvider
import migration.TokenMigrationStatusDataStore

class ClearMigrationInfoUseCase(
    private val migrationStatusDataStore: TokenMigrationStatusDataStore,
    private val legacyTakeAwayUserInfoProvider: MigrationDataProvider,
    private val legacyTakeawayGuestClientIdProvider: LegacyTakeawayGuestClientIdProvider
) {
    /**
     * The clears run in this order, one after another; if one throws, the providers after it are
     * left uncleared.
     */
    suspend operator fun invoke() {
        migrationStatusDataStore.clear()
        legacyTakeAwayUserInfoProvider.clear()
        legacyTakeawayGuestClientIdProvider.clear()
    }
}
