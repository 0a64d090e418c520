/*
 * Shows a restaurant menu in a RecyclerView as a list of MenuItem2 entries: a header, a dish
 * showcase, plain or image category tiles, a footer, a colophon and loading placeholders. Callers
 * fill it through showLoadingState, showMenu and handleIntent, and each of these submits a new
 * list that ListAdapter diffs with ItemDiffCallback2. getItemViewType maps each item class to an
 * int constant, and onCreateViewHolder builds the matching holder with the injected services.
 * onBindViewHolder then hands the item and the constructor's click callbacks to a presenter or to
 * the holder. spanSizeAt lets a grid give categories one column and every other row the full
 * width.
 */
package menu.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.carousel2.CarouselEventTracker
import app.crashreport.CrashLogger
import app.featureflags.ColophonFeature
import app.format.PriceFormatter
import app.image.ImageLoader as IconographyFormatFactory
import app.media.image.ImageLoader
import app.menu.R
import app.menu.basket.CategoryOfferPresenter
import app.menu.basket.CategoryPresenter
import app.menu.basket.DishItemPresenter
import app.menu.basket.DishListPresenter
import app.menu.basket.MenuHeaderBinder
import app.menu.binding.IgnoreItemBinding
import app.menu.binding.LandingPageHeaderBinding
import app.menu.domain.ServiceType
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.menu.holder2.CategoryViewHolder
import app.menu.holder2.ColophonViewHolder
import app.menu.holder2.DishShowcaseContainerViewHolder
import app.menu.holder2.FooterViewHolder
import app.menu.holder2.HeaderViewHolder
import app.menu.holder2.IgnoreViewHolder
import app.menu.holder2.ImageCategoryViewHolder
import app.menu.holder2.PlaceHolderViewHolder
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import data.stampcard.ProgressState
import kotlinx.coroutines.CoroutineScope
import menu.display.DisplayMenu
import menu.logging.MenuLogger

/**
 * The callbacks are never called here. Each is passed on to a presenter or holder during binding,
 * and one presenter instance serves every holder of its type.
 */
internal class MenuAdapter(
    private val reviewsClickListener: () -> Unit,
    private val allergensClickListener: (String, String) -> Unit,
    private val searchClickListener: () -> Unit,
    private val footerClickListener: (View) -> Unit,
    private val categoryClickListener: (DisplayCategory) -> Unit,
    private val dishClickListener: (DisplayDishItem, Int) -> Unit,
    private val stampCardInfoClickListener: (ProgressState.GeneralInfo) -> Unit,
    private val stampCardDetailsClickListener: (ProgressState) -> Unit,
    private val deliveryFeesClickListener: () -> Unit,
    private val serviceSwitchClickListener: (ServiceType) -> Unit,
    private val addedFeeClickListener: () -> Unit,
    private val valviVanClickListener: () -> Unit,
    private val brandResourceString: String,
    private val infoEmail: String,
    private val onEuCommissionLinkClickListener: (String) -> Unit,
    private val onSendEmailClickListener: (String) -> Unit,
    private val onLearnMoreClickListener: (String) -> Unit,
    private val trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
    private val trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
    private val addHighlightToBasketListener: (DisplayDishItem) -> Unit,

    private val headerBinder: MenuHeaderBinder,
    private val dishShowcaseBinder: DishListPresenter,
    private val dishBinder: DishItemPresenter,
    private val categoryBinder: CategoryOfferPresenter,
    private val imageCategoryBinder: CategoryPresenter,

    private val imageLoader: ImageLoader,
    private val moneyFormatter: PriceFormatter,
    private val eventLogger: EventLogger,
    private val eventTracker: CarouselEventTracker,
    private val crashLogger: CrashLogger,
    private val coroutineScope: CoroutineScope,
    private val menuLogger: MenuLogger,

    private val menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature,
    private val iconographyFormatFactory: IconographyFormatFactory,
) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(
    ItemDiffCallback2(),
) {
    // Set only by showMenu and read only when an image-category holder is created. Reading it
    // before showMenu has run throws, because a lateinit property has no default.
    private lateinit var restaurantId: String

    // The full bind, reached directly or from the payload overload when the first payload is not a
    // DishShowcasePayload. The branch is picked by holder class, which onCreateViewHolder chose
    // from getItemViewType, so each cast of getItem(position) matches the item class behind that
    // holder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaceHolderViewHolder -> {
                // Placeholders come only from showLoadingState, and the shimmer is restarted on
                // every bind.
                holder.startShimmer()
            }
            is CategoryViewHolder -> {
                // Scans the whole current list on every category bind. It skips a CategoryItem
                // whose id is "highlights", which is shown as a hidden header, so the first
                // visible category gets the first-category flag.
                val firstCategory =
                    currentList.firstOrNull { item ->
                        item is MenuItem2.Category && item.displayCategory.id != CATEGORY_HIGHLIGHTS
                    } as MenuItem2.Category?
                val item = getItem(position) as MenuItem2.Category
                val category = item.displayCategory
                // The first argument is true only for a category equal to the first non-highlights
                // Category in the list. For example, [Header, Category highlights, Category
                // drinks, Category mains] flags drinks only. ImageCategory items are never counted
                // in that scan.
                categoryBinder.bindCategory(
                    category == firstCategory?.displayCategory,
                    category,
                    categoryClickListener,
                    holder,
                )
            }
            is FooterViewHolder -> {
                // The footer carries no item data, so binding only reattaches the click listener.
                holder.setClickListener(footerClickListener)
            }
            is ImageCategoryViewHolder -> {
                val item = getItem(position) as MenuItem2.ImageCategory
                imageCategoryBinder.bind(item.displayCategory, categoryClickListener, holder)
            }
            is DishShowcaseContainerViewHolder -> {
                val item = getItem(position) as MenuItem2.DishShowcaseContainer
                // A full rebind of the showcase. The payload overload takes the shorter
                // refreshDishes path when a DishShowcasePayload arrives.
                holder.bind(
                    item.dishItems,
                    dishClickListener,
                    addHighlightToBasketListener,
                    menuOneAppQuickAddHighlightsFeature,
                    trackDishShowcaseIsVisibleAfterAppBarScroll,
                    trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
                )
            }
            is ColophonViewHolder -> {
                val item = getItem(position) as MenuItem2.ColophonSection
                holder.bind(
                    displayColophon = item.displayColophon,
                    brandResourceString = brandResourceString,
                    infoEmail = infoEmail,
                    onEuCommissionLinkClickListener = onEuCommissionLinkClickListener,
                    onSendEmailClickListener = onSendEmailClickListener,
                    onLearnMoreClickListener = onLearnMoreClickListener,
                )
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as MenuItem2.Header
                // The intent is read from the Header item, so a handleIntent call reaches the
                // header through this rebind. The loading-state Header is built with only an
                // intent, so displayMenu holds whatever default the Header type gives it.
                headerBinder.bind(
                    intent = item.intent,
                    displayMenu = item.displayMenu,
                    reviewsClickListener = reviewsClickListener,
                    allergensClickListener = allergensClickListener,
                    searchClickListener = searchClickListener,
                    stampCardInfoClickListener = stampCardInfoClickListener,
                    stampCardDetailsClickListener = stampCardDetailsClickListener,
                    deliveryFeesClickListener = deliveryFeesClickListener,
                    serviceSwitchClickListener = serviceSwitchClickListener,
                    addedFeeClickListener = addedFeeClickListener,
                    valviVanClickListener = valviVanClickListener,
                    headerView = holder,
                )
            }
            else -> {
                // Other holders need no binding
            }
        }
    }

    // Each view type returned by getItemViewType has its own branch, so the exception branch is
    // not reached from that method. Layouts are inflated with attachToRoot false so that
    // RecyclerView can attach them itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_CATEGORY -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemView = inflater.inflate(R.layout.item_category, parent, false)
                CategoryViewHolder(itemView)
            }
            FOOTER_CATEGORY -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemView = inflater.inflate(R.layout.item_category_alcohol_footer, parent, false)
                FooterViewHolder(itemView)
            }
            PLACE_HOLDER_CATEGORY -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemView = inflater.inflate(R.layout.item_category_placeholder, parent, false)

                PlaceHolderViewHolder(itemView)
            }
            IMAGE_CATEGORY -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemView = inflater.inflate(R.layout.item_image_category, parent, false)
                // This branch reads restaurantId, so showMenu must have run first. The loading
                // list holds no ImageCategory items, so it never reaches this branch.
                ImageCategoryViewHolder(
                    itemView,
                    restaurantId,
                    imageLoader,
                )
            }
            ITEM_DISH_SHOWCASE -> {
                val inflater = LayoutInflater.from(parent.context)
                val itemView = inflater.inflate(R.layout.item_dish_showcase_container, parent, false)
                DishShowcaseContainerViewHolder(
                    view = itemView,
                    dishShowcaseBinder = dishShowcaseBinder,
                    dishBinder = dishBinder,
                    imageLoader = imageLoader,
                    eventLogger = eventLogger,
                    eventTracker = eventTracker,
                    crashLogger = crashLogger,
                    iconographyFormatFactory = iconographyFormatFactory,
                )
            }
            TITLE_HEADER -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding =
                    LandingPageHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(
                    binding = binding,
                    moneyFormatter = moneyFormatter,
                    eventLogger = eventLogger,
                    coroutineScope = coroutineScope,
                    menuLogger = menuLogger,
                )
            }
            // The colophon has no XML layout; its holder gets a new ComposeView built from the
            // parent's context.
            LANDING_PAGE_COLOPHON -> ColophonViewHolder(ComposeView(parent.context))
            IGNORE_HEADERS -> IgnoreViewHolder(
                IgnoreItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
            else -> throw UnknownViewHolderException
        }
    }

    // The type is decided by the item's class alone, except for Category and ImageCategory, where
    // the id "highlights" switches either one to IGNORE_HEADERS. Any other MenuItem2 subtype also
    // becomes IGNORE_HEADERS, whose holder the full bind leaves unbound.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MenuItem2.Header -> {
                TITLE_HEADER
            }
            is MenuItem2.DishShowcaseContainer -> {
                ITEM_DISH_SHOWCASE
            }
            is MenuItem2.Category -> {
                val categoryItem = getItem(position) as MenuItem2.Category
                when (categoryItem.displayCategory.id) {
                    CATEGORY_HIGHLIGHTS -> IGNORE_HEADERS
                    else -> ITEM_CATEGORY
                }
            }
            is MenuItem2.ImageCategory -> {
                val categoryItem = getItem(position) as MenuItem2.ImageCategory
                when (categoryItem.displayCategory.id) {
                    CATEGORY_HIGHLIGHTS -> IGNORE_HEADERS
                    else -> IMAGE_CATEGORY
                }
            }
            is MenuItem2.EmptyItem -> PLACE_HOLDER_CATEGORY
            is MenuItem2.EndItem -> FOOTER_CATEGORY
            is MenuItem2.ColophonSection -> LANDING_PAGE_COLOPHON
            else -> IGNORE_HEADERS
        }
    }

    // Only the first payload is examined, and any later ones are ignored. A DishShowcasePayload
    // requires the holder at this position to be a DishShowcaseContainerViewHolder, or the cast
    // throws. Anything else, including an empty list, falls to super, which calls the two-argument
    // onBindViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (val payload = payloads.firstOrNull()) {
            is DishShowcasePayload -> {
                val viewHolder = holder as DishShowcaseContainerViewHolder
                viewHolder.refreshDishes(payload.dishes)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    // Builds six items: a Header holding only the intent at position 0, then five EmptyItem
    // placeholders. EmptyItem is referenced as an object, so the same instance is repeated.
    fun showLoadingState(
        intent: Intent,
    ) {
        val displayItems = mutableListOf<MenuItem2>()
        displayItems.add(MenuItem2.Header(intent = intent))
        for (i in 0 until PLACEHOLDER_COUNT) {
            displayItems.add(MenuItem2.EmptyItem)
        }
        submitList(displayItems)
    }

    fun showMenu(
        wideMode: Boolean,
        displayMenu: DisplayMenu,
        intent: Intent,
        colophonFeature: ColophonFeature,
    ) {
        // Assigned before submitList, because the new list is diffed and laid out afterwards, and
        // any image-category holder created during that layout reads this field.
        restaurantId = displayMenu.restaurantId
        submitList(
            createDisplayItems(
                displayMenu = displayMenu,
                intent = intent,
                hasFooterCategory = wideMode,
                colophonFeature = colophonFeature,
            ),
        )
    }

    // Categories take one column each; every other row spans the whole grid.
    fun spanSizeAt(position: Int, columnsCount: Int): Int = when (getItemViewType(position)) {
        // With columnsCount 3, three category tiles share one row. A header, showcase, footer,
        // placeholder, colophon or hidden highlights row takes all 3 columns.
        ITEM_CATEGORY, IMAGE_CATEGORY -> 1
        else -> columnsCount
    }

    // The header binds the new intent's case, e.g. a group order invite opened while the menu shows.
    fun handleIntent(intent: Intent) {
        // Each Header is replaced by a copy holding the new intent, and every other item is passed
        // through as the same object. An empty current list resubmits an empty list.
        submitList(currentList.map { item -> if (item is MenuItem2.Header) item.copy(intent = intent) else item })
    }

    // The view type constants are only compared with each other, so their values only need to be
    // distinct.
    companion object {
        private const val ITEM_CATEGORY = 0
        private const val FOOTER_CATEGORY = 1
        private const val PLACE_HOLDER_CATEGORY = 2
        private const val IMAGE_CATEGORY = 3
        private const val ITEM_DISH_SHOWCASE = 4
        private const val TITLE_HEADER = 5
        private const val LANDING_PAGE_COLOPHON = 6
        private const val IGNORE_HEADERS = 7
        private const val PLACEHOLDER_COUNT = 5

        // Highlights categories are rendered as hidden headers
        private const val CATEGORY_HIGHLIGHTS = "highlights"
    }
}
