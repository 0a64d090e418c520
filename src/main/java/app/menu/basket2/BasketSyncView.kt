/*
 * View callbacks that BasketSyncPresenter drives from the basket sync state.
 */
package app.menu.basket2

interface BasketSyncView {

  fun hideBasketTray()

  fun hideBasketSummary()

  fun showSyncing()

  fun showServiceSwitchPrompt()
}
