/*
 * Renders the basket summary. An empty basket gets the empty state with the header and footer
 * hidden. Otherwise the items, any non-empty cross-sell blocks and the summary row are sent as one
 * list. The footer message then depends on offline state, a positive spend-more amount or a
 * required meal item, in that priority. Every call ends by binding the stamp-card toggle state,
 * whichever branch ran.
 */
package app.menu.basket2

import android.content.Context
import app.format.PriceFormatter
import app.menu.basket.SpannableTextBuilder
import app.res.MenuStrings
import app.resource.ColorTokens
import app.menu.domain.VisibilityState
import menu.adapter.BasketListItem as BasketAdapterDataType
import menu.display.DisplayBasket
import menu.display.DisplayBasketSummary

class BasketSummaryPresenter(
  private val moneyFormatter: PriceFormatter,
  private val basketSummaryFormatter: SpannableTextBuilder
) {

  fun bindBasketSummary(
    context: Context,
    view: BasketSummaryView,
    displayBasket: DisplayBasket,
    showHeader: Boolean
  ) {
    // This runs before the branch below, so an empty basket still ends with the header hidden even
    // when showHeader is true.
    if (showHeader) {
      view.showBasketHeader()
    }

    when {
      displayBasket.basketItems.isEmpty() -> {
        view.hideBasketHeader()
        view.hideBasketLoading()
        view.showEmptyBasketItems(displayBasket.basketItems)
        view.hideBasketFooter()
      }

      else -> {
        // The items are copied into a mutable list so rows can be appended. The order is items,
        // cross-sell, branded cross-sell, then the summary as the last row.
        val showItems = (displayBasket.basketItems as List<BasketAdapterDataType>).toMutableList()
        displayBasket.crossSell?.let {
          if (hasBasketItems(it)) {
            showItems.add(it)
          }
        }

        displayBasket.brandedCrossSell?.let {
          if (it.crossSellItems.isNotEmpty()) {
            showItems.add(it)
          }
        }

        showItems.add(displayBasket.summary)
        view.showBasketItems()
        view.showBasketItemList(showItems)
        view.hideBasketItems()

        if (displayBasket.isRestaurantOffline) {
          view.showBasketFooter()
        } else {
          // Example: spendMore 2.5 shows the minimum-spend message, while 0 or a negative value
          // falls through to the meal-item check.
          when (hasMinimumSpend(displayBasket.summary)) {
            true -> {
              showMinimumSpendMessage(
                context, view, displayBasket.summary.spendMore
              )
            }

            false -> {
              when (displayBasket.summary.requiresMealItem) {
                true ->
                  showRequiresMealItem(context, view)

                false ->
                  showBasketCheckoutPrompt(view)
              }
            }
          }
        }
      }
    }
    showMinimumOrderState(view, displayBasket)
  }

  private fun showRequiresMealItem(context: Context, view: BasketSummaryView) {
    view.showBasketMessage(
      basketSummaryFormatter.createColoredText(
        context, ColorTokens.jetColorContentDefault, MenuStrings.basket_requires_meal_item
      )
    )
    view.showBasketFooter()
  }

  private fun showBasketCheckoutPrompt(view: BasketSummaryView) {
    view.hideBasketFooter()
    view.hideBasketCheckoutPrompt()
  }

  private fun showMinimumSpendMessage(
    context: Context,
    view: BasketSummaryView,
    spendMore: Double
  ) {
    // The amount is formatted with moneyFormatter into the spend-more string before the footer is
    // shown.
    view.showBasketMessage(
      basketSummaryFormatter.createPriceText(
        context, moneyFormatter, ColorTokens.jetColorContentDefault,
        MenuStrings.basket_mov_spend_more_for_delivery, spendMore, true
      )
    )
    view.showBasketFooter()
  }

  fun showBasketLoadingState(view: BasketSummaryView) {
    view.showBasketContent()
    view.hideBasketLoading()
  }

  private fun showMinimumOrderState(
    view: BasketSummaryView,
    displayBasket: DisplayBasket
  ) {
    // This runs after either branch above, including the empty basket. Hidden maps to
    // showBasketPending, and Visible passes its state to the warning.
    when (val minimumOrderDisplayState = displayBasket.summary.stampCardDiscountToggleState) {
      is VisibilityState.Hidden -> view.showBasketPending()
      is VisibilityState.Visible -> view.showMinimumOrderWarning(minimumOrderDisplayState)
    }
  }

  private fun hasMinimumSpend(displaySummary: DisplayBasketSummary) = displaySummary.spendMore > 0
}
