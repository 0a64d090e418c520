/*
 * Turns a basket paired with its sync state into the tray summary, using zero or false for any
 * figure whose basket or summary part is missing.
 */
package app.crosssell

import app.basket4.Basket
import app.basketsummary.BasketSummaryCounter as BasketItemCounter
import app.events3.SyncState
import app.menu.domain.BasketTray

class BasketStateMapper {

    fun mapBasketState(basketAndState: Pair<Basket?, SyncState>): BasketTray {
        val basket = basketAndState.first
        val state = basketAndState.second

        val summary = basket?.basketSummary
        val numberOfItems = summary?.let { BasketItemCounter.count(it) } ?: 0
        val total = summary?.basketTotals?.total ?: 0.0
        val subTotal = summary?.basketTotals?.subTotal ?: 0.0
        val toSpend = summary?.prompts?.spendMore?.toSpend ?: 0.0
        val requiresSomethingElse = summary?.prompts?.requiresOther ?: false
        // Loading shows only while a sync is under way for a basket that already exists, so a null
        // basket never shows loading.
        val isLoading = basket != null && state is SyncState.SyncStarted

        return BasketTray(isLoading, numberOfItems, total, subTotal, toSpend, requiresSomethingElse)
    }
}
