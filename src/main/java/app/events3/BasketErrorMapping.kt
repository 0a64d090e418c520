package app.events3

import app.basket5.BasketError

/**
 * Convert the BasketError type to the corresponding "SyncState".
 */
fun toSyncState(basketError: BasketError): SyncState {
    // Only an expired basket fails sync; any other error just pauses it.
    return when (basketError) {
        BasketError.Expired -> SyncState.SyncFailed
        else -> SyncState.SyncPaused
    }
}
