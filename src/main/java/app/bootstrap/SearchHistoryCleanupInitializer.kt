/*
 * Starts the deletion of unknown search history as a background startup step.
 */
package app.bootstrap

import app.coroutines.CoroutineContexts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.search.migration.DeleteUnknownSearchHistoryUseCase
import startup.Initializer

class SearchHistoryCleanupInitializer(
    private val useCase: DeleteUnknownSearchHistoryUseCase,
    private val coroutineContexts: CoroutineContexts,
    private val scope: CoroutineScope
) : Initializer {
    override fun initialize() {
        // The use case runs in the supplied scope on the IO context, so initialize() returns
        // before deletion finishes. Cancelling the scope also cancels the cleanup.
        scope.launch(coroutineContexts.io) {
            useCase.execute()
        }
    }
}
