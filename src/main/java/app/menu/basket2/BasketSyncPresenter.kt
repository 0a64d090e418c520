/*
 * Maps a basket SyncState to the view. A started sync shows syncing, completion leaves the view as
 * it is, and any other state hides the tray and the summary.
 */
package app.menu.basket2

import app.events3.SyncState
import app.events3.UndoAction

class BasketSyncPresenter {

  fun bindBasketSync(view: BasketSyncView, basketSync: SyncState) {
    when (basketSync) {
      is SyncState.SyncStarted -> {
        view.showSyncing()
        if (basketSync == SyncState.SyncStarted(UndoAction.SWITCH_SERVICE)) {
          view.showServiceSwitchPrompt()
        }
      }

      is SyncState.SyncCompleted -> {}

      else -> {
        view.hideBasketTray()
        view.hideBasketSummary()
      }
    }
  }
}
