/*
 * Backs a menu list that begins with eight shimmering placeholders and switches to real rows once
 * showItems is called; showPlaceholders switches back. Each display item picks one of four view
 * types from its class: category products, products already in the basket, and grocery products in
 * grid or list form. Holders are created with layouts chosen from two feature flags at inflate
 * time. They are then bound by one of three injected binders with the click and add-to-basket
 * callbacks. Every switch redraws the whole list without diffing.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader as AppImageLoader
import app.media.image.ImageLoader
import app.menu.basket.CategoryItemPresenter
import app.menu.basket.GroceryProductBinder
import app.menu.basket.ProductGridPresenter
import app.menu.features.CardPriceBelowTitleFlag as MenuCardPriceBelowTitleFeature
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.holder.MenuViewHolder
import app.res.R
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

class MenuItemAdapter(
    private val itemBinder: CategoryItemPresenter,
    private val imageLoader: ImageLoader,
    private val groceryGridProductBinder: ProductGridPresenter,
    private val groceryListProductBinder: GroceryProductBinder,
    private val restaurantId: String,
    private val clickListener: (DisplayItem) -> Unit,
    private val iconographyFormatFactory: AppImageLoader,
    private val addToBasketListener: (ProductItem) -> Unit,
    private val menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature,
    private val menuCardPriceBelowTitleFeature: MenuCardPriceBelowTitleFeature

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val placeholderCount = 8
    }

    /**
     * Starts true, so before the first showItems the adapter reports eight placeholder rows while
     * items is still empty.
     */
    private var showPlaceholders = true
    /**
     * Holds the list reference passed to showItems, and keeps it while placeholders are shown.
     */
    private var items: List<DisplayItem> = emptyList()

    /**
     * Checks whether item is the last of a group. Because a list can have consecutive sections of
     * "DisplayCategoryBasketItem"s, we must differentiate the end of one section from another
     */
    private fun isLastInGroup(position: Int) =
        if (position == items.size - 1) {
            // The final item always ends its group.
            true
        } else {
            // Otherwise a group ends when the next item is not a basket item. For basket, basket,
            // product, position 0 gives false and position 1 gives true.
            items[position + 1] !is DisplayCategoryBasketItem
        }

    override fun getItemCount() = if (showPlaceholders) placeholderCount else items.size

    // View types: 1 product, 2 basket product, 3 placeholder, 4 grocery grid, 5 grocery list
    override fun getItemViewType(position: Int): Int {
        // Placeholder mode is checked first, so items is never read then. The inner when has no
        // else, so the compiler requires the four classes to cover every DisplayItem.
        return when {
            showPlaceholders -> 3
            else -> when (items[position]) {
                is DisplayCategoryProductItem -> 1
                is DisplayCategoryBasketItem -> 2
                is GroceryItem.DisplayGroceryGridProductItem -> 4
                is GroceryItem.DisplayGroceryListProductItem -> 5
            }
        }
    }

    /**
     * Stores the list, leaves placeholder mode and rebinds every row, since nothing is diffed.
     */
    fun showItems(items: List<DisplayItem>) {
        this.items = items
        showPlaceholders = false
        notifyDataSetChanged()
    }

    /**
     * Only flips the flag, so the stored items are ignored until showItems replaces them.
     */
    fun showPlaceholders() {
        showPlaceholders = true
        notifyDataSetChanged()
    }

    /**
     * Each holder type was chosen from the item's class in getItemViewType, which is why the casts
     * below match the item at the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // isDividerVisible and hasPrice are true only for the final row, e.g. position 9 of 10
        // items.
        when (holder) {
            is MenuViewHolder.ProductViewHolder -> itemBinder
                .bindProductItem(
                    data = items[position] as DisplayCategoryProductItem,
                    view = holder,
                    isDividerVisible = position == itemCount - 1,
                    clickListener = this.clickListener,
                    addToBasketListener = this.addToBasketListener as (DisplayCategoryProductItem) -> Unit
                )
            is MenuViewHolder.BasketProductViewHolder -> itemBinder
                .bindBasketItem(
                    data = items[position] as DisplayCategoryBasketItem,
                    view = holder,
                    esysEnabled = isLastInGroup(position),
                    clickListener = this.clickListener
                )
            is MenuViewHolder.PlaceHolderViewHolder -> holder.startShimmer()
            is MenuViewHolder.GroceryProductViewHolder.GroceryProductGridViewHolder -> groceryGridProductBinder
                .bindProductItem(
                    data = items[position] as GroceryItem.DisplayGroceryGridProductItem,
                    view = holder,
                    clickListener = this.clickListener,
                    addToBasketListener = this.addToBasketListener
                )
            is MenuViewHolder.GroceryProductViewHolder.GroceryProductListViewHolder -> groceryListProductBinder
                .bindProduct(
                    data = items[position] as GroceryItem.DisplayGroceryListProductItem,
                    view = holder,
                    clickListener = this.clickListener,
                    addToBasketListener = this.addToBasketListener,
                    hasPrice = position == itemCount - 1
                )
        }
    }

    /**
     * Feature flags are read each time a holder is created, not cached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            3 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_global_product_placeholder, parent, false) as View
                MenuViewHolder.PlaceHolderViewHolder(view)
            }
            1 -> {
                // With the price-below-title flag on, item_global_product is used; otherwise
                // item_global_product_price_bottom.
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(
                        if (menuCardPriceBelowTitleFeature.isEnabled()) R.layout.item_global_product else R.layout.item_global_product_price_bottom,
                        parent,
                        false
                    ) as View
                MenuViewHolder.ProductViewHolder(
                    view,
                    imageLoader,
                    restaurantId,
                    iconographyFormatFactory
                )
            }
            2 -> {
                // Quick-add on picks the quantity-right basket layout, and quick-add off picks the
                // quantity-left one.
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(
                        if (menuOneAppQuickAddFeature.isEnabled()) R.layout.item_global_product_in_basket_with_quantity_right else R.layout.item_global_product_in_basket_with_quantity_left,
                        parent,
                        false
                    ) as View
                MenuViewHolder.BasketProductViewHolder(view)
            }
            // Grid and list grocery holders take the same image loaders and restaurant id as the
            // plain product holder.
            4 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_grocery_product_grid, parent, false) as View
                MenuViewHolder.GroceryProductViewHolder.GroceryProductGridViewHolder(
                    view,
                    imageLoader,
                    restaurantId,
                    iconographyFormatFactory
                )
            }
            5 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_grocery_product_list, parent, false) as View
                MenuViewHolder.GroceryProductViewHolder.GroceryProductListViewHolder(
                    view,
                    imageLoader,
                    restaurantId,
                    iconographyFormatFactory
                )
            }
            else -> throw UnknownViewHolderException
        }
}
