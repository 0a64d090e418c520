/*
 * Adapts a list of menu display items to a RecyclerView, or shows a fixed set of shimmering
 * placeholder rows instead. Callers switch between the two states with showItems and
 * showPlaceholders, and both call notifyDataSetChanged. getItemViewType maps each item's class to
 * a view type constant. onCreateViewHolder inflates a matching layout for that type, with two
 * layout choices governed by feature flags and one by gridLayoutEnabled. onBindViewHolder then
 * casts the item at that position to the class its holder expects and passes it to one of three
 * presenters, together with the click and add-to-basket callbacks.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader as IconographyFormatFactory
import app.media.image.ImageLoader
import app.menu.basket.CategoryItemPresenter
import app.menu.basket.GroceryProductBinder
import app.menu.basket.ProductGridPresenter
import app.menu.features.CardPriceBelowTitleFlag
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.holder.MenuViewHolder
import app.res.LayoutRes
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.GroceryItem
import com.renvalio.menu.model.ProductItem
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

/**
 * The presenters do the actual binding, and the adapter only routes items to them. imageLoader,
 * restaurantId and iconographyFormatFactory are passed into the product and grocery view holders
 * when they are created.
 */
class MenuAdapter3(
    private val itemBinder: CategoryItemPresenter,
    private val imageLoader: ImageLoader,
    private val groceryGridProductBinder: ProductGridPresenter,
    private val groceryListProductBinder: GroceryProductBinder,
    private val restaurantId: String,
    private val clickListener: (DisplayItem) -> Unit,
    private val gridLayoutEnabled: Boolean,
    private val iconographyFormatFactory: IconographyFormatFactory,
    private val addToBasketListener: (ProductItem) -> Unit,
    private val menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature,
    private val menuCardPriceBelowTitleFeature: CardPriceBelowTitleFlag,

) : RecyclerView.Adapter<MenuViewHolder>() {

    /**
     * The last list given to showItems. It is replaced as a whole, never edited in place, and
     * showPlaceholders leaves it untouched.
     */
    private var items = listOf<DisplayItem>()
    /**
     * While true, the adapter ignores items: getItemCount returns PLACEHOLDER_COUNT and every
     * position reports ITEM_TYPE_PLACEHOLDER.
     */
    private var placeholdersVisible = false

    /**
     * Every branch inflates with attachToRoot false, because RecyclerView attaches the returned
     * view itself. A viewType that is none of the five constants throws
     * UnknownViewHolderException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return when (viewType) {
            ITEM_TYPE_PRODUCT -> {
                // The price-below-title flag decides which product card layout is used. When the
                // flag is enabled, item_global_product is used, and otherwise
                // item_global_product_price_bottom.
                val baseLayout = if (menuCardPriceBelowTitleFeature.isEnabled()) {
                    LayoutRes.item_global_product
                } else {
                    LayoutRes.item_global_product_price_bottom
                }
                MenuViewHolder.ProductViewHolder(
                    view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        baseLayout,
                        parent,
                        false,
                    ),
                    imageLoader = imageLoader,
                    restaurantId = restaurantId,
                    iconographyFormatFactory = iconographyFormatFactory
                )
            }

            ITEM_TYPE_BASKET -> {
                // The quick-add flag decides which side of the basket row shows the quantity:
                // right when the flag is enabled, left when it is not.
                val basketLayout = if (menuOneAppQuickAddFeature.isEnabled()) {
                    LayoutRes.item_global_product_in_basket_with_quantity_right
                } else {
                    LayoutRes.item_global_product_in_basket_with_quantity_left
                }
                MenuViewHolder.BasketProductViewHolder(
                    view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        basketLayout,
                        parent,
                        false,
                    ),
                )
            }

            ITEM_TYPE_PLACEHOLDER -> {
                // Placeholder rows follow the grid or list style that was fixed when the adapter
                // was built.
                val placeholderLayout = when (gridLayoutEnabled) {
                    true -> LayoutRes.item_menu_grid_search_placeholder
                    else -> LayoutRes.item_menu_search_placeholder
                }
                MenuViewHolder.PlaceHolderViewHolder(
                    view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        placeholderLayout,
                        parent,
                        false,
                    ),
                )
            }

            ITEM_TYPE_GROCERY_PRODUCT_GRID ->
                MenuViewHolder.GroceryProductViewHolder.GroceryProductGridViewHolder(
                    view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_grocery_product_grid,
                        parent,
                        false,
                    ),
                    imageLoader = imageLoader,
                    restaurantId = restaurantId,
                    iconographyFormatFactory = iconographyFormatFactory,
                )

            ITEM_TYPE_GROCERY_PRODUCT_LIST ->
                MenuViewHolder.GroceryProductViewHolder.GroceryProductListViewHolder(
                    view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutRes.item_grocery_product_list,
                        parent,
                        false,
                    ),
                    imageLoader = imageLoader,
                    restaurantId = restaurantId,
                    iconographyFormatFactory = iconographyFormatFactory,
                )

            else -> throw UnknownViewHolderException
        }
    }

    /**
     * During placeholders, this is 8 whatever items holds, so binding never reads items in that
     * state.
     */
    override fun getItemCount(): Int {
        return when (placeholdersVisible) {
            true -> PLACEHOLDER_COUNT
            else -> items.size
        }
    }

    /**
     * Each cast depends on getItemViewType having picked this holder for the same item class. If
     * items changes without notifyDataSetChanged, a position can point at a different class, and
     * the cast throws ClassCastException. For example, with 10 items, position 9 passes true as
     * the product's last-row flag.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        when (holder) {
            is MenuViewHolder.ProductViewHolder -> itemBinder.bindProductItem(
                items[position] as DisplayCategoryProductItem,
                holder,
                position == itemCount - 1,
                clickListener,
                addToBasketListener as (DisplayCategoryProductItem) -> Unit
            )
            is MenuViewHolder.BasketProductViewHolder -> itemBinder.bindBasketItem(
                items[position] as DisplayCategoryBasketItem,
                holder,
                isLastInGroup(position),
                clickListener,
            )
            is MenuViewHolder.PlaceHolderViewHolder -> holder.startShimmer()
            is MenuViewHolder.GroceryProductViewHolder.GroceryProductGridViewHolder -> groceryGridProductBinder.bindProductItem(
                items[position] as GroceryItem.DisplayGroceryGridProductItem,
                holder,
                clickListener,
                addToBasketListener,
            )

            is MenuViewHolder.GroceryProductViewHolder.GroceryProductListViewHolder -> groceryListProductBinder.bindProduct(
                items[position] as GroceryItem.DisplayGroceryListProductItem,
                holder,
                clickListener,
                addToBasketListener,
                hasPrice = position == itemCount - 1,
            )
        }
    }

    /**
     * The item class decides the type. Product maps to 1, basket to 2, grocery grid to 4 and
     * grocery list to 5, while 3 is used only for placeholders.
     */
    override fun getItemViewType(position: Int): Int = when {
        placeholdersVisible -> ITEM_TYPE_PLACEHOLDER
        else -> when (items[position]) {
            is DisplayCategoryProductItem -> ITEM_TYPE_PRODUCT
            is DisplayCategoryBasketItem -> ITEM_TYPE_BASKET
            is GroceryItem.DisplayGroceryGridProductItem -> ITEM_TYPE_GROCERY_PRODUCT_GRID
            is GroceryItem.DisplayGroceryListProductItem -> ITEM_TYPE_GROCERY_PRODUCT_LIST
        }
    }

    /**
     * A basket row ends its group when it is the final item or when the next item is not a basket
     * item. For example, with [Basket, Basket, Product], position 0 gives false and position 1
     * gives true. The first check runs before items[position + 1] is read, so the last position
     * never indexes past the end.
     */
    private fun isLastInGroup(position: Int): Boolean {
        // Last item in list
        if (position == items.size - 1) return true

        // Last product in basket
        return items[position + 1] !is DisplayCategoryBasketItem
    }

    /**
     * Clearing placeholdersVisible here means a single call both swaps in the data and leaves the
     * loading state.
     */
    fun showItems(items: List<DisplayItem>) {
        this.items = items
        this.placeholdersVisible = false
        notifyDataSetChanged()
    }

    /**
     * The previous items stay stored, so a later showItems is required to display data again.
     */
    fun showPlaceholders() {
        placeholdersVisible = true
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Fixed number of shimmer rows shown while loading.
         */
        private const val PLACEHOLDER_COUNT = 8

        private const val ITEM_TYPE_PRODUCT = 1
        private const val ITEM_TYPE_BASKET = 2
        private const val ITEM_TYPE_PLACEHOLDER = 3

        private const val ITEM_TYPE_GROCERY_PRODUCT_GRID = 4
        private const val ITEM_TYPE_GROCERY_PRODUCT_LIST = 5
    }
}
