/*
 * Shows a row of dishes that starts either in placeholder mode, with eight shimmering rows
 * standing in for content, or in dish mode, depending on the constructor flag. submitDishes leaves
 * placeholder mode for good and hands the list to ListAdapter, which diffs it with
 * DishDiffCallback. Item count and view type both read the same flag, so either every row is a
 * dish or every row is a placeholder. Dish rows use a layout picked once from the quick-add
 * highlights feature and are bound through the injected presenter with the click and add-to-basket
 * callbacks.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselScrollTracker
import app.image.ImageLoader as AppImageLoader
import app.media.image.ImageLoader
import app.menu.basket.DishItemPresenter
import app.menu.features.MenuOneAppQuickAddHighlightsFeature
import app.menu.holder.DishBaseViewHolder
import app.res.R
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

class DishShowcaseAdapter(
    private val dishBinder: DishItemPresenter,
    private val imageLoader: ImageLoader,
    private val carouselTracker: CarouselScrollTracker,
    private var showPlaceHolderItems: Boolean = false,
    private val clickListener: (DisplayDishItem, viewType: Int) -> Unit,
    private val addToBasketListener: (item: DisplayDishItem) -> Unit,
    menuOneAppQuickAddHighlightsFeature: MenuOneAppQuickAddHighlightsFeature,
    private val iconographyFormatFactory: AppImageLoader,
) : ListAdapter<DisplayDishItem, RecyclerView.ViewHolder>(
    DishDiffCallback(),
) {

    /**
     * Evaluated once at construction, so toggling the feature later has no effect on this
     * adapter's rows.
     */
    private val itemLayoutRes: Int = when {
        menuOneAppQuickAddHighlightsFeature.isEnabled() ->
            R.layout.item_dish_showcase_highlights
        else -> R.layout.item_dish_showcase
    }

    companion object {
        private const val placeholderCount = 8
    }
    /**
     * In placeholder mode the count is fixed at 8 whatever list was submitted, so onBindViewHolder
     * never calls getItem for those rows.
     */
    override fun getItemCount(): Int = if (showPlaceHolderItems) placeholderCount else super.getItemCount()

    // View types: 0 dish, 1 placeholder
    override fun getItemViewType(position: Int): Int = when {
        showPlaceHolderItems -> 1
        else -> 0
    }

    /**
     * The flag is cleared before submitList so that the count and view types already describe the
     * dishes when the list lands.
     */
    fun submitDishes(items: List<DisplayDishItem>) {
        showPlaceHolderItems = false
        submitList(items)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DishBaseViewHolder.DishViewHolder -> dishBinder.bind(
                displayDishItem = getItem(position),
                quantity = position,
                dishView = holder,
                clickListener = clickListener,
                addToBasketListener = addToBasketListener
            )
            is DishBaseViewHolder.DishPlaceHolderViewHolder -> holder.startShimmerAnimation()
        }
    }

    /**
     * Type 0 uses the layout chosen at construction, and placeholders use their own layout. Any
     * other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(itemLayoutRes, parent, false) as View
                DishBaseViewHolder.DishViewHolder(
                    view = view,
                    imageLoader = imageLoader,
                    tracker = carouselTracker,
                    iconographyFormatFactory = iconographyFormatFactory
                )
            }
            1 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_dish_showcase_placeholder, parent, false) as View
                DishBaseViewHolder.DishPlaceHolderViewHolder(view)
            }
            else -> throw UnknownViewHolderException
        }
}
