/*
 * Shows a basket screen as one RecyclerView list that mixes basket lines, a cross-sell row, a
 * branded cross-sell row and a summary row. Each item's runtime type picks a view type number,
 * which onCreateViewHolder turns into a holder: inflated layouts for types 0 and 3, a ComposeView
 * for the others. onBindViewHolder then passes the item, the holder and the listeners given to the
 * constructor to one of the presenter objects. The stepper flag decides whether basket lines use
 * type 4 (stepper holder) or type 0 (classic holder). New lists come in through submitItems, and
 * ListAdapter diffs them against the current list.
 */
package menu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselAction
import app.image.ImageLoader
import app.menu.basket.BasketItemView
import app.menu.basket.BasketLineView
import app.menu.basket.BasketLinePresenter
import app.menu.basket.BasketSummaryPresenter
import app.menu.basket.BreakdownView
import app.menu.basket.CrossSellItemsPresenter
import app.menu.basket.CrossSellItemsView
import app.menu.basket.CrossSellPresenter
import app.menu.basket.CrossSellView
import app.menu.basket.FeeRowView
import app.menu.basket.PriceSummaryBinder
import app.menu.domain.CrossSellInCarousel
import app.menu.domain.DomainCrossSellItem
import app.menu.features.BasketWithStepperFlag
import app.menu.holder.BasketItemViewHolders as BasketViewHolders
import app.res.LayoutRes
import menu.display.DisplayBasketItem2 as DisplayBasketItem
import menu.display.DisplayBasketSummary
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

internal class BasketItemAdapter(
    private val basketItemBinder: PriceSummaryBinder,
    private val crossSellLighteningBinder: CrossSellItemsPresenter,
    private val basketSummaryBinder: BasketSummaryPresenter,
    private val brandedCrossSellLighteningBinder: CrossSellPresenter,
    private val basketItemWithStepperBinder: BasketLinePresenter,
    private val expandItemListener: (DisplayBasketItem) -> Unit,
    private val clickListener: (DisplayBasketItem) -> Unit,
    private val crossSellClickListener: (DomainCrossSellItem) -> Unit,
    private val brandedCrossSellClickListener: (CrossSellInCarousel) -> Unit,
    private val removeItemClickListener: (Int) -> Unit,
    private val basketFeeClickListeners: FeeRowView,
    private val menuBasketWithStepperFeature: BasketWithStepperFlag,
    private val handleBrandedCrossSellListInteraction: (CarouselAction, String) -> Unit,
    private val updateBasketListener: (DisplayBasketItem) -> Unit,
    private val iconographyFormatFactory: ImageLoader
) : ListAdapter<BasketListItem, RecyclerView.ViewHolder>(FavouritesDiffCallback()) {

    init {
        // Stable ids let RecyclerView keep each holder attached to the same row across updates, so
        // getItemId must return one id per item.
        setHasStableIds(true)
    }

    /**
     * A basket line's id is the hash of its joined product ids: [a, b] becomes "a, b".hashCode().
     * Two lines with the same product id list therefore get the same id. The other row types
     * appear at most once each, so they use constants.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Single-instance rows use fixed ids
        return when (item) {
            is DisplayBasketItem -> item.basketProductIds.joinToString().hashCode().toLong()
            is DisplayCrossSell -> 2468013579L
            is DisplayBrandedCrossSell -> 4680135792L
            is DisplayBasketSummary -> 1234567890L
            else -> super.getItemId(position)
        }
    }

    /**
     * These numbers must match the branches in onCreateViewHolder. An item of any other type
     * throws IllegalStateException through error().
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is DisplayBasketItem -> viewTypeForBasketItem()
            is DisplayCrossSell -> 1
            is DisplayBrandedCrossSell -> 2
            is DisplayBasketSummary -> 3
            else -> error("Unknown view type: ${item::class.java}")
        }
    }

    /**
     * The flag is read on every call, so a basket line's view type follows whatever the flag
     * returns at that moment.
     */
    private fun viewTypeForBasketItem(): Int {
        return if (menuBasketWithStepperFeature.isEnabled()) { 4 } else { 0 }
    }

    /**
     * Builds a new list by reading each current position, and returns an empty list when the
     * adapter holds no items.
     */
    fun getItems(): List<BasketListItem> {
        return List(itemCount) { getItem(it) }
    }

    /**
     * ListAdapter computes the diff in the background, so the new items may not be visible as soon
     * as this returns.
     */
    fun submitItems(items: List<BasketListItem>) {
        super.submitList(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BasketViewHolders.BasketViewHolder -> {
                // The cast holds because only DisplayBasketItem maps to view type 0, whose holder
                // is BasketViewHolder.
                val item = getItem(position) as DisplayBasketItem
                basketItemBinder.bindSummary(
                    item,
                    holder as BasketItemView,
                    expandItemListener,
                    clickListener,
                )
            }
            is BasketViewHolders.BasketWithStepperViewHolder -> {
                val item = getItem(position) as DisplayBasketItem
                // The removal lambda reads absoluteAdapterPosition when the user clicks, not when
                // the row is bound. It therefore reports the row's current position even after
                // rows above it have moved.
                basketItemWithStepperBinder.bindLine(
                    holder as BasketLineView,
                    item,
                    { removeItemClickListener(holder.absoluteAdapterPosition) },
                    clickListener,
                    updateBasketListener
                )
            }
            is BasketViewHolders.BasketBrandedCrossSellLighteningViewHolder -> {
                val item = getItem(position) as DisplayBrandedCrossSell
                brandedCrossSellLighteningBinder.bind(
                    item,
                    holder as CrossSellView,
                    brandedCrossSellClickListener,
                    handleBrandedCrossSellListInteraction,
                )
            }
            is BasketViewHolders.SummaryViewHolder -> basketSummaryBinder.bind(
                holder.getView().context,
                holder as BreakdownView,
                getItem(position) as DisplayBasketSummary,
                basketFeeClickListeners,
            )
            is BasketViewHolders.BasketCrossSellLighteningViewHolder -> crossSellLighteningBinder.bind(
                getItem(position) as DisplayCrossSell,
                holder as CrossSellItemsView,
                crossSellClickListener,
            )
        }
    }

    /**
     * Any view type other than 0 to 4 throws UnknownViewHolderException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> BasketViewHolders.BasketCrossSellLighteningViewHolder(ComposeView(parent.context))
            2 -> BasketViewHolders.BasketBrandedCrossSellLighteningViewHolder(
                ComposeView(
                    parent.context
                )
            )

            // Only the classic holder gets the removal listener and the image loader when it is
            // built. The stepper holder gets removal through the lambda passed in
            // onBindViewHolder.
            0 -> BasketViewHolders.BasketViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_basket, parent, false),
                removeItemClickListener,
                iconographyFormatFactory,
            )

            3 -> BasketViewHolders.SummaryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_basket_summary, parent, false)
            )

            4 -> BasketViewHolders.BasketWithStepperViewHolder(
                ComposeView(parent.context)
            )

            else -> throw UnknownViewHolderException
        }
    }
}
