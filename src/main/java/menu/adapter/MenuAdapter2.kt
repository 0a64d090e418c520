/*
 * Renders a menu as a RecyclerView list of MenuItem2 rows. getItemViewType maps each item subclass
 * to an integer code from 0 to 6. onCreateViewHolder turns that code into a holder, picking some
 * layouts from feature flags. onBindViewHolder casts the item at the position back to the subclass
 * paired with that holder's code. submitItems must run before any product row is created, because
 * those holders receive restaurantId. The payload overload refreshes a dish showcase in place when
 * a DishShowcasePayload comes first.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.carousel2.CarouselEventTracker
import app.crashreport.CrashLogger
import app.media.image.ImageLoader
import app.menu.basket.CategoryItemPresenter
import app.menu.basket.DishItemPresenter
import app.menu.basket.DishListPresenter
import app.menu.basket2.CategoryOfferFormatter
import app.menu.binding.IgnoreItemBinding
import app.menu.features.CardPriceBelowTitleFlag
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.menu.holder.MenuViewHolder
import app.menu.holder2.CategoryHeaderViewHolder
import app.menu.holder2.ColophonViewHolder
import app.menu.holder2.DishShowcaseContainerViewHolder
import app.menu.holder2.FooterViewHolder
import app.menu.holder2.IgnoreViewHolder
import app.res.LayoutRes
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

class MenuAdapter2(
    private val footerClickListener: (View) -> Unit,
    private val onDisplayItemClickListener: (DisplayItem) -> Unit,
    private val dishClickListener: (DisplayDishItem, Int) -> Unit,
    private val trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
    private val trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
    private val addToBasketListener: (DisplayCategoryProductItem) -> Unit,
    private val addHighlightToBasketListener: (DisplayDishItem) -> Unit,
    private val brandResourceString: String,
    private val infoEmail: String,
    private val onEuCommissionLinkClickListener: (String) -> Unit,
    private val onSendEmailClickListener: (String) -> Unit,
    private val onLearnMoreClickListener: (String) -> Unit,
    private val imageLoader: ImageLoader,
    private val resolveCategoryOfferText: CategoryOfferFormatter,
    private val dishShowcaseBinder: DishListPresenter,
    private val dishBinder: DishItemPresenter,
    private val itemBinder: CategoryItemPresenter,
    private val eventLogger: EventLogger,
    private val eventTracker: CarouselEventTracker,
    private val crashLogger: CrashLogger,
    private val iconographyFormatFactory: app.image.ImageLoader,
    private val menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature,
    private val menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature,
    private val wideMode: Boolean,
    private val menuCardPriceBelowTitleFeature: CardPriceBelowTitleFlag

) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(
    ItemDiffCallback2()
) {
    // Set only in submitItems and read in onCreateViewHolder for code 2. Creating a product holder
    // before the first submitItems throws UninitializedPropertyAccessException.
    private lateinit var restaurantId: String

    // True for the last position, or when the next row is not a BasketItem. For [Basket, Basket,
    // Product], position 0 gives false and position 1 gives true. The result is passed as
    // esysEnabled.
    private fun isFollowedByNonBasket(position: Int): Boolean =
        if (position == currentList.size - 1) {
            true
        } else {
            currentList[position + 1] !is MenuItem2.BasketItem
        }

    // Needs a non-empty currentList, which holds whenever a position is being bound.
    private fun endsWithDishShowcase(): Boolean {
        return currentList.last() is MenuItem2.DishShowcaseContainer
    }

    // These codes must match the branches in onCreateViewHolder. A Category whose id is
    // "highlights" gets 6, the same code as any unlisted subclass. It is therefore shown by
    // IgnoreViewHolder, which no bind branch handles. A Category with any other id gets 0 and is
    // shown by CategoryHeaderViewHolder.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is MenuItem2.Category -> when (item.displayCategory.id) {
                "highlights" -> 6
                else -> 0
            }

            is MenuItem2.EndItem -> 1
            is MenuItem2.ProductItem -> 2
            is MenuItem2.BasketItem -> 3
            is MenuItem2.ColophonSection -> 5
            is MenuItem2.DishShowcaseContainer -> 4
            else -> 6
        }
    }

    // restaurantId is set before submitList so that holders created for the new list receive it.
    // submitList diffs asynchronously, so currentList can still show the previous list for a short
    // time.
    fun submitItems(restaurantId: String, list: List<MenuItem2>) {
        this.restaurantId = restaurantId
        submitList(list)
    }

    // Each branch casts getItem(position) to the subclass that getItemViewType paired with that
    // holder type. A mismatch throws ClassCastException. IgnoreViewHolder has no branch, so those
    // rows get no data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> holder.setClickListener(footerClickListener)
            is MenuViewHolder.ProductViewHolder ->
                itemBinder.bindProductItem(
                    data = (getItem(position) as MenuItem2.ProductItem).displayCategoryProductItem,
                    view = holder,
                    clickListener = onDisplayItemClickListener,
                    addToBasketListener = addToBasketListener
                )

            is MenuViewHolder.BasketProductViewHolder ->
                itemBinder.bindBasketItem(
                    data = (getItem(position) as MenuItem2.BasketItem).displayCategoryBasketItem,
                    view = holder,
                    esysEnabled = isFollowedByNonBasket(position),
                    clickListener = onDisplayItemClickListener,
                )

            is CategoryHeaderViewHolder -> {
                // Reads index 2 of the list, not the row after position.
                val next = currentList.getOrNull(2)
                val itemCategory = (getItem(position) as MenuItem2.Category).displayCategory
                // showDivider is true only when the list ends with a DishShowcaseContainer and the
                // item at index 2 is a Category whose displayCategory equals this one. For [X, Y,
                // Category A, …, Showcase], binding Category A gives true.
                holder.bind(
                    displayCategory = itemCategory,
                    resolveCategoryOfferText = resolveCategoryOfferText,
                    showDivider = endsWithDishShowcase() && itemCategory == (next as? MenuItem2.Category)?.displayCategory,
                    showCard = wideMode

                )
            }

            is ColophonViewHolder -> {
                // Brand string, email and the three link callbacks come from the constructor. Only
                // the colophon data comes from the item.
                val colophon = (getItem(position) as MenuItem2.ColophonSection).displayColophon
                holder.bind(
                    displayColophon = colophon,
                    brandResourceString = brandResourceString,
                    infoEmail = infoEmail,
                    onEuCommissionLinkClickListener = onEuCommissionLinkClickListener,
                    onSendEmailClickListener = onSendEmailClickListener,
                    onLearnMoreClickListener = onLearnMoreClickListener
                )
            }

            is DishShowcaseContainerViewHolder -> {
                // A full bind passes the dish list together with the click, quick-add and
                // scroll-tracking callbacks. The payload overload below refreshes only the dishes.
                val dishes = (getItem(position) as MenuItem2.DishShowcaseContainer).dishItems
                holder.bind(
                    displayDishItems = dishes,
                    clickListener = dishClickListener,
                    addToBasketListener = addHighlightToBasketListener,
                    menuOneAppQuickAddHighlightsFeature = menuOneAppQuickAddHighlightsFeature,
                    trackDishShowcaseIsVisibleAfterAppBarScroll = trackDishShowcaseIsVisibleAfterAppBarScroll,
                    trackDishShowcaseIsVisibleAfterNestedScrollViewScroll = trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
                )
            }
        }
    }

    // viewType is a code from getItemViewType. The else branch is reached only by a code outside 0
    // to 6, which getItemViewType never returns.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CategoryHeaderViewHolder(
                compose = ComposeView(parent.context)
            )

            1 -> FooterViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_category_alcohol_footer, parent, false)
            )

            // The flag is read each time a holder is created. Toggling it affects only new
            // holders: enabled uses item_global_product, disabled uses
            // item_global_product_price_bottom.
            2 -> MenuViewHolder.ProductViewHolder(
                view = if (menuCardPriceBelowTitleFeature.isEnabled()) {
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(LayoutRes.item_global_product, parent, false) as View
                } else {
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(LayoutRes.item_global_product_price_bottom, parent, false) as View
                },
                imageLoader = imageLoader,
                restaurantId = restaurantId,
                iconographyFormatFactory = iconographyFormatFactory,

            )

            // The quick-add flag chooses the quantity-right layout when enabled and the
            // quantity-left layout otherwise. It is also checked only when the holder is created.
            3 -> MenuViewHolder.BasketProductViewHolder(
                view = if (menuOneAppQuickAddFeature.isEnabled()) {
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(
                            LayoutRes.item_global_product_in_basket_with_quantity_right,
                            parent,
                            false
                        ) as View
                } else {
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(
                            LayoutRes.item_global_product_in_basket_with_quantity_left,
                            parent,
                            false
                        ) as View
                }
            )

            // The container holder gets the showcase and dish presenters plus image, analytics and
            // crash logging dependencies.
            4 -> DishShowcaseContainerViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(
                        LayoutRes.item_dish_showcase_highlights_container,
                        parent,
                        false
                    ),
                dishShowcaseBinder = dishShowcaseBinder,
                dishBinder = dishBinder,
                imageLoader = imageLoader,
                eventLogger = eventLogger,
                eventTracker = eventTracker,
                crashLogger = crashLogger,
                iconographyFormatFactory = iconographyFormatFactory
            )

            // The colophon is drawn in a ComposeView with no inflated layout.
            5 -> ColophonViewHolder(ComposeView(parent.context))
            // Code 6 covers the highlights category and any unlisted item type. It is inflated but
            // never bound.
            6 -> IgnoreViewHolder(
                IgnoreItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw UnknownViewHolderException
        }
    }

    // Only the first payload is inspected. A DishShowcasePayload calls refreshDishes instead of
    // rebinding, and it assumes the holder is a DishShowcaseContainerViewHolder. An empty payload
    // list or any other payload falls through to super, which performs the full two-argument bind.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (val payload = payloads.firstOrNull()) {
            is DishShowcasePayload -> (holder as DishShowcaseContainerViewHolder).refreshDishes(
                payload.dishes
            )

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object
}
