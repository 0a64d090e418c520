/*
 * Display contract that receives the built cross-sell state and the per-item click listener.
 */
package app.menu.basket

import app.basket.ui2.CrossSellUiState
import app.menu.domain.DomainCrossSellItem

interface CrossSellItemsView {

    fun showCrossSell(
        crossSellUiState: CrossSellUiState,
        clickListener: Function1<DomainCrossSellItem, Unit>
    )
}
