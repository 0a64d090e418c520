package app.events3

/**
 * Represents changes in the state of the basket sync.
 */
sealed class SyncState {

    object SyncIdle : SyncState()
    object SyncPaused : SyncState()
    object SyncCompleted : SyncState()
    object SyncFailed : SyncState()
    object SyncCancelled : SyncState()

    /**
     * Only the started state carries data; the undo type defaults to OTHER.
     */
    data class SyncStarted(val type: UndoAction = UndoAction.OTHER) : SyncState()
}
