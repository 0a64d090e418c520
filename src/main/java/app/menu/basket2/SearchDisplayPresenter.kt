/*
 * Renders a search state onto MenuItemsView2, first hiding loading and clearing items so each
 * state starts from an empty view.
 */
package app.menu.basket2

import app.menu.domain.ServiceFilter
import menu.display.DisplayItems
import menu.display.DisplaySearchState

open class SearchDisplayPresenter(private val view: MenuItemsView2) {

  fun render(displaySearchViewState: DisplaySearchState) {
    view.hideLoading()
    view.clearItems()
    when (displaySearchViewState) {
      is DisplaySearchState.IdleState -> {
        view.showItems(listOf())
      }

      is DisplaySearchState.FailedState -> {
        view.showRetry()
      }

      is DisplaySearchState.LoadingState -> {
        view.showLoading()
      }

      is DisplaySearchState.SearchResults -> {
        showServices(displaySearchViewState.displayItems)
      }
    }
  }

  private fun showServices(displayItems: DisplayItems) {
    // A result set whose isTemporaryOffline filter is ALL_SERVICES shows the error even if it has
    // items. Otherwise an empty list shows the empty state.
    if (displayItems.isTemporaryOffline == ServiceFilter.ALL_SERVICES) {
      view.showError()
    } else if (displayItems.items.isEmpty()) {
      view.showEmpty()
    } else {
      view.showItems(displayItems.items)
    }
  }
}
