/*
 * Feeds a RecyclerView from a single list of rows that showLoading or submitResults replaces
 * whole, each followed by notifyDataSetChanged. A row's view type picks the layout in
 * onCreateViewHolder, and onBindViewHolder fills the view from the same row: header text, banner
 * callbacks, or a card's texts, tag, images and click. submitResults orders the rows as an
 * optional header, an optional banner, then cards that carry their index among the restaurants, so
 * a card's reported position ignores the rows above it. The firstCardBound flag is shared by all
 * binds, so the first-card timer event is sent once per adapter.
 */
package com.renvalio.serp.restaurantslist.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events2.StopRenderingPerformanceTimer
import app.events2.TimerKind
import app.format.DistanceFormatter
import app.format.PriceFormatter
import app.imagedata.ImageDataSource
import app.lorvotix.LorvoTixChecker
import app.media.image.ImageLoader
import cardparts.CardBadgeProvider
import cardparts.CardLabelProvider
import cardparts.LorvoTixBannerCallbacks
import carousel.RestaurantCarouselFeature
import com.renvalio.serp.R
import com.renvalio.serp.restaurantslist.ui.RestaurantClickListener
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.squareup.picasso.Picasso
import cylerex.CyleRexFeatureHandler
import serp.viewmodel.SerpViewModel

/**
 * The rows of the view-based restaurant list: a header that counts the restaurants for the chosen
 * filters, the Tuesday deal banner while the deal runs and discounts are not chosen, and one card
 * per restaurant; or, while a search loads, placeholder cards. The first card bound stops the
 * first-card timer.
 */
@Suppress("LongParameterList", "UnusedPrivateProperty")
class RestaurantCardAdapter(
    private val picasso: Picasso,
    private val moneyFormatter: PriceFormatter,
    private val distanceFormatter: DistanceFormatter,
    private val labelProvider: CardLabelProvider,
    private val badgeProvider: CardBadgeProvider,
    private val bannerCallbacks: LorvoTixBannerCallbacks,
    private val inflater: LayoutInflater,
    private val clickListener: RestaurantClickListener,
    private val imageLoader: ImageLoader,
    private val imageProvider: ImageDataSource,
    private val viewModel: SerpViewModel,
    private val lorvoTixChecker: LorvoTixChecker,
    private val cyleRexFeatureHandler: CyleRexFeatureHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only ever replaced as a whole list, so item count, view type and binding all read the same
     * snapshot.
     */
    private var rows: List<Row> = emptyList()
    /**
     * Stays true for the adapter's life; later submitResults or showLoading calls do not reset it.
     */
    private var firstCardBound = false

    /** The row at [position], for whoever reports the restaurants shown. */
    fun listItemAt(position: Int): ListItem = ListItem(rows[position].item)

    /**
     * Header, banner and placeholder rows give a ViewItem with their type, but in listItemAt they
     * carry no item.
     */
    fun viewItemAt(position: Int): ViewItem = ViewItem(rows[position].viewType)

    /**
     * Replaces any results with six placeholder rows; binding a placeholder does nothing, so only
     * its layout shows.
     */
    fun showLoading() {
        rows = List(PLACEHOLDER_COUNT) { Row.Placeholder }
        notifyDataSetChanged()
    }

    /**
     * The feature argument is unused, and context only supplies resources for the header text.
     */
    @Suppress("UNUSED_PARAMETER")
    fun submitResults(
        restaurants: List<DisplayRestaurant>,
        restaurantCount: Int,
        metadata: RestaurantListMetadata,
        showFilters: Boolean,
        context: Context,
        feature: RestaurantCarouselFeature,
    ) {
        // With filters hidden there is no header row, so the first card sits at adapter position
        // 0.
        val header = if (showFilters) listOf(Row.Header(headerText(context, restaurantCount, metadata))) else emptyList()
        // The banner needs at least one restaurant, no discount filter and the checker's banner
        // switch on, so an empty result shows at most the header.
        val banner = if (restaurants.isNotEmpty() && !metadata.hasDiscountsSelected && lorvoTixChecker.isLorvoTixBannerEnabled()) {
            listOf(Row.Banner)
        } else {
            emptyList()
        }
        // Example: a header, the banner and three restaurants give five rows, and the cards keep
        // indices 0 to 2 while sitting at positions 2 to 4.
        rows = header + banner + restaurants.mapIndexed { index, restaurant -> Row.Card(restaurant, index) }
        notifyDataSetChanged()
    }

    /**
     * Picks one plural string by count, first match wins: e.g. cuisineNames ["Pizza"] with
     * discounts off gives the single-filter text formatted with the count and "Pizza".
     */
    private fun headerText(context: Context, count: Int, metadata: RestaurantListMetadata): String {
        val resources = context.resources
        val filterCount = metadata.cuisineNames.size
        return when {
            // Chosen discounts with the promo on win even over cuisine filters.
            metadata.hasDiscountsSelected && lorvoTixChecker.isLorvoTixSerpPromoEnabled(true) ->
                resources.getQuantityString(R.plurals.open_places_header_cheeky_tuesday, count, count)
            filterCount == 1 ->
                resources.getQuantityString(R.plurals.open_places_header_single_filter, count, count, metadata.cuisineNames[0])
            // An active refinement with no cuisine chosen still takes the multiple-filters text.
            filterCount > 1 || metadata.isRefinementActive ->
                resources.getQuantityString(R.plurals.open_places_header_multiple_filters, count, count)
            else -> resources.getQuantityString(R.plurals.open_places_header_no_filters, count, count)
        }
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Taken from the row itself, so the layout choice always follows the Row's constant.
     */
    override fun getItemViewType(position: Int): Int = rows[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type not listed, which here means TYPE_CARD, falls to the card layout.
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.item_serp_list_header
            TYPE_PLACEHOLDER -> R.layout.item_serp_list_placeholder
            TYPE_BANNER -> R.layout.item_serp_list_lorvotix_banner
            else -> R.layout.item_serp_list_restaurant_card
        }
        // A bare anonymous holder caches no views, so binding looks each view up by id every time.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header layout's root must be a TextView for this cast to hold.
        when (val row = rows[position]) {
            is Row.Header -> (holder.itemView as TextView).text = row.text
            is Row.Banner -> {
                holder.itemView.setOnClickListener { bannerCallbacks.onClicked() }
                // Runs on every bind, so scrolling the banner back into view reports it as
                // displayed again.
                bannerCallbacks.onDisplayed()
            }
            is Row.Card -> bindCard(holder.itemView, row)
            is Row.Placeholder -> Unit
        }
    }

    /**
     * Every field is set again on each bind because a recycled view may still show another
     * restaurant.
     */
    private fun bindCard(view: View, row: Row.Card) {
        val restaurant = row.restaurant
        val context = view.context
        view.findViewById<TextView>(R.id.serp_list_card_name).text = restaurant.name
        view.findViewById<TextView>(R.id.serp_list_card_cuisines).text = restaurant.cuisineTypes
        // Only the parts that are present are joined with " • "; e.g. 4.5 stars with 120 ratings
        // gives "4.5 (120)" as the first part, and a zero or missing minimum order adds nothing.
        view.findViewById<TextView>(R.id.serp_list_card_details).text = listOfNotNull(
            restaurant.ratingStars?.let { stars -> "%.1f".format(stars) + (restaurant.numberOfRatings?.let { " ($it)" } ?: "") },
            restaurant.driveDistance?.let { distanceFormatter.formatDistance(it) },
            labelProvider.eta(context, restaurant),
            restaurant.deliveryMinimumOrderValueBand?.takeIf { it > 0 }?.let { moneyFormatter.formatMoney(it) },
        ).joinToString(" • ")
        // showText hides the badge when the provider returns null or an empty string.
        view.findViewById<TextView>(R.id.serp_list_card_badge).showText(badgeProvider.badge(context, restaurant))
        val tagView = view.findViewById<TextView>(R.id.serp_list_card_label)
        val tag = labelProvider.tag(restaurant)
        tagView.showText(tag?.text)
        // The tag's colours are applied only when the tag supplies them.
        tag?.textColour?.let { tagView.setTextColor(it) }
        tag?.backgroundColour?.let { tagView.setBackgroundColor(it) }
        // The cuisine key falls back to the first listed cuisine, e.g. "Pizza, Italian" gives
        // "Pizza".
        imageLoader.loadById(
            view.findViewById(R.id.serp_list_card_image),
            restaurant.id,
            restaurant.cuisineSeo ?: restaurant.cuisineTypes.substringBefore(',').trim(),
            restaurant.logo,
        )
        val logoView = view.findViewById<ImageView>(R.id.serp_list_card_logo)
        // Cancelling the view's pending load and clearing it keeps an earlier restaurant's logo
        // from arriving here; a null or blank logo leaves it empty.
        picasso.cancelRequest(logoView)
        logoView.setImageDrawable(null)
        restaurant.logo?.takeIf { it.isNotBlank() }?.let { picasso.load(it).into(logoView) }
        // Reports row.index, the restaurant's place among the results, not the adapter position.
        view.setOnClickListener { clickListener.onRestaurantClicked(row.index, restaurant) }
        // Only the first card bound in this adapter's life stops the timer.
        if (!firstCardBound) {
            firstCardBound = true
            viewModel.onEvent(StopRenderingPerformanceTimer(TimerKind.FIRST_RESTAURANT_CARD_TIMER))
        }
    }

    /**
     * Null or empty text hides the view; any other text shows it.
     */
    private fun TextView.showText(value: String?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** One row's restaurant item, if it has one. */
    class ListItem(private val item: RestaurantListViewType?) {
        /**
         * Runs block only for rows that carry an item, and only Card rows pass one.
         */
        fun withItem(block: (RestaurantListViewType) -> Unit) {
            item?.let(block)
        }
    }

    class ViewItem(val viewType: Int)

    /**
     * Each row fixes its view type on construction, which getItemViewType and listItemAt read
     * back.
     */
    private sealed class Row(val viewType: Int, val item: RestaurantListViewType? = null) {
        class Header(val text: String) : Row(TYPE_HEADER)
        object Banner : Row(TYPE_BANNER)
        class Card(val restaurant: DisplayRestaurant, val index: Int) : Row(TYPE_CARD, restaurant)
        object Placeholder : Row(TYPE_PLACEHOLDER)
    }

    private companion object {
        // The grid gives the header and the banner a whole row; the placeholders mark a loading list.
        const val TYPE_CARD = 0
        const val TYPE_HEADER = 1
        const val TYPE_PLACEHOLDER = 2
        const val TYPE_BANNER = 3
        const val PLACEHOLDER_COUNT = 6
    }
}
