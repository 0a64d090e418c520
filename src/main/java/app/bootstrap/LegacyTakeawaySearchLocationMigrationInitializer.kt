/*
 * Launches the legacy search history migration on the IO dispatcher inside the given scope;
 * initialize returns without waiting for it to finish.
 */
package app.bootstrap

import app.coroutines.CoroutineContexts
import startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.search.migration.MigrateLegacySearchHistoryUseCase

class LegacyTakeawaySearchLocationMigrationInitializer(
    private val useCase: MigrateLegacySearchHistoryUseCase,
    private val coroutineContexts: CoroutineContexts,
    private val scope: CoroutineScope
) : Initializer {
    override fun initialize() {
        scope.launch(coroutineContexts.io()) {
            useCase()
        }
    }
}
