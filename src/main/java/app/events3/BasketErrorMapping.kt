package app.events3

import app.basket5.BasketError

/**
 * Convert the BasketError type to the corresponding "SyncState".
 */
fun BasketError.toSyncState(): SyncState {
    // Only an expired basket fails sync; any other error just pauses it.
    return when (this) {
        BasketError.Expired -> SyncState.SyncFailed
        else -> SyncState.SyncPaused
    }
}
