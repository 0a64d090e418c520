/*
 * Turns search-result Restaurant models into DisplayRestaurant view objects and emits them as one
 * list through an RxJava Observable. map reads the two feature flags and calls mapRestaurant for
 * each restaurant, dropping any restaurant whose seoName is null or empty. mapRestaurant fills the
 * constructor fields straight from the source, then runs the function list from buildMappers in a
 * fixed order, each step mutating the same DisplayRestaurant in place. The three status mappers
 * also need the toggle state, which buildMappers binds with partial so every step has the
 * two-argument shape.
 */
package serp.display.mapper

import restaurant2.Restaurant.Availability.OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
import restaurant2.Restaurant.Availability.OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
import restaurant2.Restaurant.Availability.OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION
import restaurant2.Restaurant.Availability.OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
import restaurant2.Restaurant.Availability.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION
import restaurant2.Restaurant.Availability.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION
import restaurant2.Restaurant.Availability.PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
import restaurant2.Restaurant.Availability.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION
import restaurant2.Restaurant.Availability.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.data.Restaurant.Label.NEW
import com.renvalio.serp.screen.model.models.data.Restaurant.Label.PREMIER
import com.renvalio.serp.screen.model.models.data.Restaurant.Label.SPONSORED
import com.renvalio.serp.screen.model.models.data.Restaurant.ServiceType
import com.renvalio.serp.screen.model.models.data.Restaurant.Status.OPEN
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import display.state.DisplayDishes
import feature.flags.DeliveryCollectionFlag
import feature.flags.NarrowTileAndOfflineFlag
import functions.partial
import kotlin.math.min
import io.reactivex.Observable
import utilities.compose.wrapList

/**
 * Both flags are queried inside map, so their values are read again on each call rather than once
 * at construction.
 */
class RestaurantDisplayMapper(
    private val tileRedesignAndOfflinePartnersFeature: NarrowTileAndOfflineFlag,
    private val deliveryCollectionToggleFeature: DeliveryCollectionFlag,
) : serp.screen.verticals.RestaurantDisplayMapper {

    private companion object

    /**
     * Label names left out of the labels text; SPONSORED, PREMIER and NEW reach the view as the
     * isSponsored, isPremier and isNew booleans instead.
     */
    private val excludedTags = listOf("SPONSORED", "NEW", "HALAL", "FREE_DELIVERY", "PREMIER")
    /**
     * Each of these fields refers to a nested object with no state of its own, so one instance
     * serves every restaurant and every call.
     */
    private val ratingMapper = RatingMapper
    private val openStatusMapper = OpenStatusMapper
    private val preorderStatusMapper = PreorderStatusMapper
    private val offlineStatusMapper = OfflineStatusMapper
    private val collectionOffersMapper = CollectionOffersMapper
    private val deliveryOffersMapper = DeliveryOffersMapper
    private val deliveryFeesMapper = DeliveryFeesMapper

    private fun formatCuisinesShort(
        isTileRedesignEnabled: Boolean,
        restaurant: Restaurant,
    ): String {
        val cuisines = restaurant.cuisineTypes.map { it.name }
        // With the redesign on, at most the first two cuisines are kept: for Pizza, Indian and
        // Thai the result is "Pizza, Indian". With it off, all are kept. With no cuisines the fold
        // gives "" and the drop leaves "".
        val numberOfCuisinesDisplayed = if (isTileRedesignEnabled) min(2, restaurant.cuisineTypes.size) else restaurant.cuisineTypes.size
        // Joins with ", " and drops the leading separator.
        return cuisines
            .take(numberOfCuisinesDisplayed)
            .fold("") { acc, name -> "$acc, $name" }
            .drop(2)
    }

    /**
     * Uses each cuisine's seoName rather than its name and never truncates; the result goes to
     * cuisineSeo.
     */
    private fun formatCuisines(
        restaurant: Restaurant,
    ): String {
        val cuisines = restaurant.cuisineTypes.map { it.seoName }
        return cuisines
            .fold("") { acc, name -> "$acc, $name" }
            .drop(2)
    }

    /**
     * Built again for each restaurant because the two booleans are bound into three of the steps.
     * In the shown mappers each step writes its own fields, but RatingMapper overwrites the
     * ratingStars and numberOfRatings that the constructor already set.
     */
    private fun buildMappers(isDeliveryToggleSelected: Boolean, isDeliveryCollectionToggleEnabled: Boolean) =
        listOf<(Restaurant, DisplayRestaurant) -> Unit>(
            ratingMapper,
            openStatusMapper.partial(isDeliveryToggleSelected, isDeliveryCollectionToggleEnabled),
            preorderStatusMapper.partial(isDeliveryToggleSelected, isDeliveryCollectionToggleEnabled),
            offlineStatusMapper.partial(isDeliveryToggleSelected, isDeliveryCollectionToggleEnabled),
            collectionOffersMapper,
            deliveryOffersMapper,
            deliveryFeesMapper,
        )

    /**
     * Filters before joining, so excluded labels leave no empty slot between commas; underscores
     * in the remaining names become spaces. The leading ", " has no underscore, so dropping two
     * characters after the replace still removes exactly the separator.
     */
    private fun formatTags(restaurant: Restaurant): String {
        return restaurant.labels.map { it.name }.filter { it !in excludedTags }
            .fold("") { acc, name -> "$acc, $name" }
            .replace("_", " ")
            .drop(2)
    }

    private fun mapRestaurant(
        isRedesignEnabled: Boolean,
        isDeliveryToggleSelected: Boolean,
        isDeliveryCollectionToggleEnabled: Boolean,
        restaurant: Restaurant,
    ): DisplayRestaurant? {
        // Restaurants without a usable seoName are skipped entirely, so the output list can be
        // shorter than the input.
        if (restaurant.seoName.isNullOrEmpty()) return null
        return DisplayRestaurant(
            id = restaurant.id,
            name = restaurant.name,
            seoName = restaurant.seoName,
            logo = restaurant.logo?.getOrNull(0)?.url,
            banner = restaurant.banner?.url,
            cuisineTypes = formatCuisinesShort(isRedesignEnabled, restaurant),
            labels = formatTags(restaurant),
            isSponsored = restaurant.labels.any { label -> label == SPONSORED },
            isPremier = restaurant.labels.any { label -> label == PREMIER },
            isNew = restaurant.labels.any { label -> label == NEW },
            ratingStars = restaurant.rating?.average ?: 0.0,
            numberOfRatings = restaurant.rating?.count ?: 0,
            driveDistance = restaurant.driveDistance,
            deals = restaurant.deals,
            tags = restaurant.tags,
            deliveryPostcode = restaurant.deliveryPostcode,
            postcode = restaurant.postcode,
            city = restaurant.city,
            collectionOpeningDateTime = restaurant.collectionOpeningDateTime,
            deliveryOpeningDateTime = restaurant.deliveryOpeningDateTime,
            dishes = restaurant.dishes?.let { dishes ->
                DisplayDishes(
                    bestProducts = dishes.bestProducts.wrapList(),
                    similarProducts = dishes.similarProducts.wrapList(),
                )
            },
            cuisineSeo = formatCuisines(restaurant),
            shortResultText = restaurant.shortResultText,
            address = restaurant.address,
        ).apply {
            // Runs after every constructor field is set, so a mapper's write always wins over the
            // constructor value for the same field.
            buildMappers(
                isDeliveryToggleSelected = isDeliveryToggleSelected,
                isDeliveryCollectionToggleEnabled = isDeliveryCollectionToggleEnabled,
            ).forEach { modifier -> modifier(restaurant, this) }
        }
    }

    /**
     * All mapping happens eagerly when map is called, not on subscription; the Observable then
     * emits the finished list as a single item, or an empty list when no restaurant survives.
     */
    override fun map(isDeliveryToggleSelected: Boolean, restaurants: List<Restaurant>): Observable<List<DisplayRestaurant>> =
        Observable.fromIterable(
            buildList {
                // The redesign layout, which caps cuisines at two, needs both flags on; the
                // delivery/collection flag alone only changes the status logic.
                val isRedesignEnabled =
                    tileRedesignAndOfflinePartnersFeature.isEnabled() && deliveryCollectionToggleFeature.isEnabled()
                // Order of the input is kept; null results from mapRestaurant are simply not
                // added.
                restaurants.forEach { restaurant ->
                    mapRestaurant(
                        isRedesignEnabled,
                        isDeliveryToggleSelected,
                        deliveryCollectionToggleFeature.isEnabled(),
                        restaurant,
                    )?.let { add(it) }
                }
            },
        ).toList()
            .toObservable()

    /**
     * A non-null stars value is treated as the user's own rating: it replaces the average, zeroes
     * the count and sets isUserRating.
     */
    private object RatingMapper : (Restaurant, DisplayRestaurant) -> Unit {
        override fun invoke(restaurant: Restaurant, displayRestaurant: DisplayRestaurant) {
            // When stars is null, average and count fall back to 0.0 and 0 if rating itself is
            // null.
            if (restaurant.rating?.stars == null) {
                displayRestaurant.ratingStars = restaurant.rating?.average ?: 0.0
                displayRestaurant.numberOfRatings = restaurant.rating?.count ?: 0
                displayRestaurant.isUserRating = false
            } else {
                displayRestaurant.ratingStars = restaurant.rating?.stars
                displayRestaurant.numberOfRatings = 0
                displayRestaurant.isUserRating = true
            }
        }
    }

    /**
     * Each availability value combines a delivery state with a collection state; this step picks
     * out the three values with OPEN on each side.
     */
    private object OpenStatusMapper : (Restaurant, DisplayRestaurant, Boolean, Boolean) -> Unit {

        override fun invoke(
            restaurant: Restaurant,
            displayRestaurant: DisplayRestaurant,
            isDeliveryToggleSelected: Boolean,
            isDeliveryCollectionToggleEnabled: Boolean,
        ) {
            displayRestaurant.isOpenForDelivery = restaurant.availability == OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION ||
                restaurant.availability == OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION ||
                restaurant.availability == OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION

            displayRestaurant.isOpenForCollection = restaurant.availability == OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION ||
                restaurant.availability == PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION ||
                restaurant.availability == OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION

            // With the toggle feature off, open on either side counts:
            // PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION gives isOpen true. With it on and delivery
            // selected, the same value gives false, because only the delivery side is checked.
            displayRestaurant.isOpen = if (!isDeliveryCollectionToggleEnabled) {
                displayRestaurant.isOpenForDelivery || displayRestaurant.isOpenForCollection
            } else {
                if (isDeliveryToggleSelected) {
                    displayRestaurant.isOpenForDelivery
                } else {
                    displayRestaurant.isOpenForCollection
                }
            }
        }
    }

    /**
     * Same pattern as OpenStatusMapper, matching the PREORDER side of each availability value.
     */
    private object PreorderStatusMapper : (Restaurant, DisplayRestaurant, Boolean, Boolean) -> Unit {

        override fun invoke(
            restaurant: Restaurant,
            displayRestaurant: DisplayRestaurant,
            isDeliveryToggleSelected: Boolean,
            isDeliveryCollectionToggleEnabled: Boolean,
        ) {
            displayRestaurant.isPreorderForDelivery =
                restaurant.availability == PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION ||
                    restaurant.availability == PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION ||
                    restaurant.availability == PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION

            displayRestaurant.isPreorderForCollection =
                restaurant.availability == OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION ||
                    restaurant.availability == PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION ||
                    restaurant.availability == OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION

            // Like isOpen, preorder on either side is enough when the toggle feature is off;
            // otherwise only the selected side counts.
            displayRestaurant.isPreorder = if (!isDeliveryCollectionToggleEnabled) {
                displayRestaurant.isPreorderForDelivery || displayRestaurant.isPreorderForCollection
            } else {
                if (isDeliveryToggleSelected) {
                    displayRestaurant.isPreorderForDelivery
                } else {
                    displayRestaurant.isPreorderForCollection
                }
            }
        }
    }

    /**
     * Same pattern again, matching the OFFLINE side of each availability value.
     */
    private object OfflineStatusMapper : (Restaurant, DisplayRestaurant, Boolean, Boolean) -> Unit {

        override fun invoke(
            restaurant: Restaurant,
            displayRestaurant: DisplayRestaurant,
            isDeliveryToggleSelected: Boolean,
            isDeliveryCollectionToggleEnabled: Boolean,
        ) {
            displayRestaurant.isOfflineForDelivery =
                restaurant.availability == OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION ||
                    restaurant.availability == OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION ||
                    restaurant.availability == OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION

            displayRestaurant.isOfflineForCollection =
                restaurant.availability == OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION ||
                    restaurant.availability == PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION ||
                    restaurant.availability == OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION

            // Unlike open and preorder, this uses AND: with the toggle feature off,
            // OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION gives isOffline false, and only
            // OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION gives true.
            displayRestaurant.isOffline = if (!isDeliveryCollectionToggleEnabled) {
                displayRestaurant.isOfflineForDelivery && displayRestaurant.isOfflineForCollection
            } else {
                if (isDeliveryToggleSelected) {
                    displayRestaurant.isOfflineForDelivery
                } else {
                    displayRestaurant.isOfflineForCollection
                }
            }
        }
    }

    /**
     * Writes the delivery ETA fields, and only for a restaurant whose status is OPEN and whose
     * service type is not COLLECTION_ONLY; otherwise the fields are left as the constructor set
     * them.
     */
    private object CollectionOffersMapper : (Restaurant, DisplayRestaurant) -> Unit {
        override fun invoke(restaurant: Restaurant, displayRestaurant: DisplayRestaurant) {
            if (restaurant.status == OPEN && restaurant.serviceType != ServiceType.COLLECTION_ONLY) {
                val etaMinutes = restaurant.deliveryEtaMinutes
                // A full range is preferred; if only one bound is present, the step falls back to
                // approximate, and if that is also null, nothing is written.
                if (etaMinutes.lowerRange != null && etaMinutes.upperRange != null) {
                    displayRestaurant.deliveryEtaMinutesLowerRange = etaMinutes.lowerRange
                    displayRestaurant.deliveryEtaMinutesUpperRange = etaMinutes.upperRange
                } else if (etaMinutes.approximate != null) {
                    displayRestaurant.deliveryEtaMinutesApproximate = etaMinutes.approximate
                }
            }
        }
    }

    /**
     * Mirrors CollectionOffersMapper but writes the collection ETA fields, skipping DELIVERY_ONLY
     * restaurants.
     */
    private object DeliveryOffersMapper : (Restaurant, DisplayRestaurant) -> Unit {
        override fun invoke(restaurant: Restaurant, displayRestaurant: DisplayRestaurant) {
            if (restaurant.status == OPEN && restaurant.serviceType != ServiceType.DELIVERY_ONLY) {
                val etaMinutes = restaurant.collectionEtaMinutes
                if (etaMinutes.lowerRange != null && etaMinutes.upperRange != null) {
                    displayRestaurant.collectionEtaMinutesLowerRange = etaMinutes.lowerRange
                    displayRestaurant.collectionEtaMinutesUpperRange = etaMinutes.upperRange
                } else if (etaMinutes.approximate != null) {
                    displayRestaurant.collectionEtaMinutesApproximate = etaMinutes.approximate
                }
            }
        }
    }

    /**
     * Converts minor-unit amounts to Doubles by dividing by 100; a null deliveryFees makes all
     * three fields null.
     */
    private object DeliveryFeesMapper : (Restaurant, DisplayRestaurant) -> Unit {
        override fun invoke(restaurant: Restaurant, displayRestaurant: DisplayRestaurant) {
            // For example, a minimumOrderValue of 1250 becomes 12.5.
            displayRestaurant.deliveryMinimumOrderValueBand =
                restaurant.deliveryFees?.minimumOrderValue?.toDouble()?.div(100)
            val deliveryFeesBands = restaurant.deliveryFees?.bands
            // The cheapest and dearest band fees give the displayed price span; an empty band list
            // makes minByOrNull and maxByOrNull return null, so both fields become null.
            displayRestaurant.deliveryCostMinBand =
                deliveryFeesBands?.minByOrNull { band -> band.fee }?.fee?.toDouble()?.div(100)
            displayRestaurant.deliveryCostMaxBand =
                deliveryFeesBands?.maxByOrNull { band -> band.fee }?.fee?.toDouble()?.div(100)
        }
    }
}
