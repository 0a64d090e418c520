/*
 * View contract for BasketSummaryPresenter, covering the header, item list, footer message,
 * loading and the stamp-card minimum-order state; the presenter decides the order of calls.
 */
package app.menu.basket2

import android.text.SpannableStringBuilder
import app.menu.domain.VisibilityState
import menu.adapter.BasketListItem

interface BasketSummaryView {

  fun showBasketContent()

  fun hideBasketHeader()

  fun hideBasketLoading()

  fun showEmptyBasketItems(basketItems: List<BasketListItem>)

  fun showBasketItems()

  fun showBasketItemList(showItems: List<BasketListItem>)

  fun showBasketMessage(message: SpannableStringBuilder)

  fun hideBasketItems()

  fun showBasketHeader()

  fun hideBasketFooter()

  fun showBasketFooter()

  fun showBasketPending()

  /**
   * Receives only the Visible case; Hidden is handled by showBasketPending.
   */
  fun showMinimumOrderWarning(state: VisibilityState.Visible)

  fun hideBasketCheckoutPrompt()

}
