/*
 * Shows a horizontal carousel of dishes inside one row of a larger list. bind must run first: it
 * builds a new tracking layout manager and adapter, hands the layout manager to both
 * scroll-visibility callbacks, then passes the dish list and this holder to the presenter. The
 * presenter reaches back through the DishListView methods, showDishItems or showEmptyState.
 * showDishItems shows the list, feeds it to the adapter and refreshes the tracking parameters.
 * refreshDishes goes through the same presenter path but keeps the adapter and layout manager made
 * by the last bind.
 */
package app.menu.holder2

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselEventTracker
import app.carousel2.CarouselScrollTracker
import app.crashreport.CrashLogger
import app.media.image.ImageLoader
import app.menu.basket.DishItemPresenter
import app.menu.basket.DishListPresenter
import app.menu.basket.DishListView
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.res.DrawableRes
import app.res.IdRes
import analytics.EventLogger
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.createTrackingLayoutManager
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import com.renvalio.menu.model.DisplayDishItem
import menu.adapter.DishShowcaseAdapter as DishAdapter
import app.image.ImageLoader as IconographyFormatFactory

data class DishShowcaseContainerViewHolder(
    private val view: View,
    private val dishShowcaseBinder: DishListPresenter,
    private val dishBinder: DishItemPresenter,
    private val imageLoader: ImageLoader,
    private val eventLogger: EventLogger,
    private val eventTracker: CarouselEventTracker,
    private val crashLogger: CrashLogger,
    private val iconographyFormatFactory: IconographyFormatFactory
) : ViewHolderBase(view), DishListView {

    /**
     * Assigned only in bind; showDishItems reads it, so reaching showDishItems before any bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dishShowcaseTrackingLayoutManager: TrackingLinearLayoutManager
    private val dishRecyclerView: RecyclerView = itemView.findViewById(IdRes.dishRecyclerView)
    private val dividerDecoration: DividerItemDecoration =
        DividerItemDecoration(view.context, DividerItemDecoration.HORIZONTAL)

    init {
        // The divider drawable is loaded once per holder, but the decoration is attached only in
        // bind when the quick-add highlights feature is enabled.
        dividerDecoration.setDrawable(
            view.resources.getDrawable(
                DrawableRes.dish_showcase_divider,
                view.context.theme
            )
        )
    }

    /**
     * Hiding the list also re-arms the analytics check in showDishItems, so the next non-empty
     * result logs the carousel event again.
     */
    override fun showEmptyState() {
        dishRecyclerView.visibility = View.GONE
    }

    override fun showDishItems(displayDishItems: List<DisplayDishItem>) {
        // The event is logged only when the list goes from hidden to shown, not on every refresh
        // while it stays visible.
        if (dishRecyclerView.visibility != View.VISIBLE) {
            eventLogger.log(MenuAnalyticsEvents.dishShowcaseCarousel(displayDishItems))
        }
        dishRecyclerView.visibility = View.VISIBLE
        (dishRecyclerView.adapter as DishAdapter).submitDishes(displayDishItems)
        // Tracking parameters are rebuilt from the current list on each call, so they match what
        // the adapter was just given.
        dishShowcaseTrackingLayoutManager.setTrackingParams(MenuAnalyticsEvents.dishShowcaseTrackingParams(displayDishItems))
    }

    fun bind(
        displayDishItems: List<DisplayDishItem>,
        clickListener: ((DisplayDishItem, Int) -> Unit),
        addToBasketListener: ((DisplayDishItem) -> Unit),
        menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit
    ) {
        if (menuOneAppQuickAddHighlightsFeature.isEnabled()) {
            // Remove first so rebinding never adds the divider twice
            dishRecyclerView.removeItemDecoration(dividerDecoration)
            dishRecyclerView.addItemDecoration(dividerDecoration)
        }
        // Each bind makes a new layout manager, and both visibility callbacks below receive this
        // same instance.
        dishShowcaseTrackingLayoutManager =
            dishRecyclerView.createTrackingLayoutManager(crashLogger, 0)
        // A new adapter is made on each bind, so the DishAdapter cast in showDishItems holds after
        // any bind.
        dishRecyclerView.adapter = DishAdapter(
            dishBinder,
            imageLoader,
            CarouselScrollTracker(
                recyclerView = dishRecyclerView,
                eventTracker = eventTracker,
                trackingSource = "dishShowcase"
            ),
            clickListener = clickListener,
            addToBasketListener = addToBasketListener,
            menuOneAppQuickAddHighlightsFeature = menuOneAppQuickAddHighlightsFeature,
            iconographyFormatFactory = iconographyFormatFactory
        )
        trackDishShowcaseIsVisibleAfterAppBarScroll(dishShowcaseTrackingLayoutManager)
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll(dishShowcaseTrackingLayoutManager)
        // Runs last, after the adapter and layout manager exist, because the presenter may call
        // back into showDishItems at once.
        dishShowcaseBinder.bind(displayDishItems, this)
    }

    /**
     * Needs an earlier bind, since the presenter path ends in showDishItems, which uses the
     * adapter and layout manager.
     */
    fun refreshDishes(displayDishItems: List<DisplayDishItem>) {
        dishShowcaseBinder.bind(displayDishItems, this)
    }
}
