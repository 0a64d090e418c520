/*
 * Launches the legacy token migration in the given scope on the IO dispatcher, so initialize
 * returns at once while the migration runs in the background.
 */
package app.bootstrap

import app.coroutines.CoroutineContexts
import startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import usecase.LegacyTakeawayTokenMigrationUseCase

class LegacyTokenMigrationInitializer(
    private val legacyTakeawayTokenMigrationUseCase: LegacyTakeawayTokenMigrationUseCase,
    private val scope: CoroutineScope,
    private val coroutineContexts: CoroutineContexts,
) : Initializer {
    override fun initialize() {
        scope.launch(coroutineContexts.io()) {
            legacyTakeawayTokenMigrationUseCase.migrate()
        }
    }
}
