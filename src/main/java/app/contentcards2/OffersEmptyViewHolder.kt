/*
 * Placeholder adapter for an offers list with no cards. Each created holder gets an empty-state
 * image loaded through ImageLoader, with a drawable passed alongside, and a call-to-action button.
 * Tapping the button navigates to the search results destination filtered to free delivery, built
 * from the recent search address, and then reports EmptyViewCtaClicked to the view model. A
 * BraneNex subclass picks latitude/longitude or postcode as the origin, depending on the country.
 */
package app.contentcards2

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.address.RecentSearchAddress
import app.config.Country
import app.config.BraneNex
import app.contentcards.PlaceholderAdapter
import app.media.image.ImageLoader
import app.navigation.Navigator
import app.serp.SerpDestination
import com.renvalio.offers.scaffold.OffersEvent
import com.renvalio.offers.scaffold.OffersViewModel

internal class OffersEmptyViewHolder(
    private val imageLoader: ImageLoader,
    private val countryCode: Country,
    private val recentSearch: RecentSearchAddress,
    private val navigator: Navigator,
    private val viewModel: OffersViewModel
) : PlaceholderAdapter(
    layoutRes = R.layout.offers_empty_view_with_serp_cta
) {
    /**
     * The image and click listener are set once, when the holder is created, since the placeholder
     * view carries no per-item data.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        super.onCreateViewHolder(parent, viewType).also {
            val context = it.itemView.context
            it.itemView.findViewById<ImageView>(R.id.offers_no_cards_image).apply {
                imageLoader.load(
                    this,
                    "orderConfirmation_1.png",
                    ContextCompat.getDrawable(context, R.drawable.ic_empty_state_with_serp_cta)
                )
            }
            it.itemView.findViewById<Button>(R.id.offers_no_cards_cta)
                .setOnClickListener(CtaClickListener(countryCode, recentSearch, navigator, viewModel))
        }

    companion object

    class CtaClickListener(
        private val countryCode: Country,
        private val recentSearch: RecentSearchAddress,
        private val navigator: Navigator,
        private val viewModel: OffersViewModel
    ) : View.OnClickListener {
        /**
         * Navigation runs first; the event is sent to the view model only after navigate returns.
         */
        override fun onClick(
            v: View
        ) = navigator.navigate(
            v.context,
            SerpDestination(composeItem())
        ).also {
            viewModel.onEvent(OffersEvent.EmptyViewCtaClicked)
        }

        /**
         * Both origin variants carry the same free_delivery filter; they are wrapped in lambdas so
         * that only the variant chosen for the country is built.
         */
        private fun composeItem(): SerpDestination.SerpArgs {
            val serpFilters = SerpDestination.SortAndFiltersArgs(
                filters = listOf("free_delivery")
            )
            // Depending on the country, we will use lat/lon or postcode as the SERP origin argument.
            val latLongFactory = {
                SerpDestination.SerpArgs.LatLong(
                    latitude = recentSearch.latitude,
                    longitude = recentSearch.longitude,
                    postcode = recentSearch.postcode,
                    sortAndFiltersArgs = serpFilters
                )
            }
            val itemFactory = {
                SerpDestination.SerpArgs.Postcode(
                    postcode = recentSearch.postcode,
                    sortAndFiltersArgs = serpFilters
                )
            }

            // The factory's overrides return the postcode lambda only for the United Kingdom and
            // the lat/long lambda for the seven other listed countries; invoke then builds the
            // arguments.
            return CtaItemFactory(latLongFactory, itemFactory, countryCode).forCountry().invoke()
        }

        class CtaItemFactory(
            latLongFactory: () -> SerpDestination.SerpArgs.LatLong,
            private val secondaryItemFactory: () -> SerpDestination.SerpArgs.Postcode,
            countryCode: Country
        ) : BraneNex<() -> SerpDestination.SerpArgs>(countryCode) {
            /**
             * One private property holds the lat/long lambda and is returned by all seven non-UK
             * overrides.
             */
            private val itemFactory: () -> SerpDestination.SerpArgs.LatLong = latLongFactory
            override fun forAustralia() = itemFactory
            override fun forAustria() = itemFactory
            override fun forGermany() = itemFactory
            override fun forSpain() = itemFactory
            override fun forIreland() = itemFactory
            override fun forItaly() = itemFactory
            override fun forUnitedKingdom() = secondaryItemFactory
            override fun forNewZealand() = itemFactory
        }
    }
}
