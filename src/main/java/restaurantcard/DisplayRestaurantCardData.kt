package restaurantcard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.loading.LocalIsLoading
import app.theme.JetTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

// The card's shimmer shows while the list reports loading.
internal val LocalShimmerVisible: ProvidableCompositionLocal<Boolean> = LocalIsLoading

internal val DisplayRestaurant.minOrder: Double?
    get() = deliveryMinimumOrderValueBand

// Delivery is neither open now nor taking preorders.
internal val DisplayRestaurant.isDeliveryClosed: Boolean
    get() = !isOpenForDelivery && !isPreorderForDelivery

// Neither open now nor taking preorders.
internal val DisplayRestaurant.isClosed: Boolean
    get() = !isOpen && !isPreorder

internal val DisplayRestaurant.uniqueName: String
    get() = seoName

// The partner offers (such as "StampCard") come with the deals.
internal val DisplayRestaurant.partnerTags: List<Deal>
    get() = deals

internal val DisplayRestaurant.deliveryOpeningDateTimeLocal: Restaurant.DeliveryOpeningDateTimeLocal?
    get() = deliveryOpeningDateTime

internal val DisplayRestaurant.collectionOpeningDateTimeLocal: Restaurant.CollectionOpeningDateTimeLocal?
    get() = collectionOpeningDateTime

internal val Restaurant.DeliveryOpeningDateTimeLocal.restaurantOpeningDateTimeLocal: Restaurant.RestaurantOpeningDateTimeLocal
    get() = value

internal val Restaurant.CollectionOpeningDateTimeLocal.restaurantOpeningDateTimeLocal: Restaurant.RestaurantOpeningDateTimeLocal
    get() = value

// The backend sends the opening time already in the restaurant's local form.
internal val Restaurant.RestaurantOpeningDateTimeLocal.formattedTime: String
    get() = timeLocal

/**
 * The dot between two pieces of delivery information; drawn in the primary text colour when
 * [isOpen], in the secondary one otherwise.
 */
@Composable
internal fun dotSeparator(isOpen: Boolean) {
    Text(
        text = " • ",
        modifier = Modifier
            .placeholder(visible = LocalShimmerVisible.current, highlight = PlaceholderHighlight.shimmer())
            .clearAndSetSemantics {},
        color = if (isOpen) JetTheme.colors.textPrimary else JetTheme.colors.textSecondary,
        style = JetTheme.typography.caption
    )
}

internal val LocalPlaceholderEnabled: ProvidableCompositionLocal<Boolean> = LocalIsLoading

internal val Restaurant.Tag.name: String?
    get() = displayName

// The delivery ETA when the restaurant has one, else the collection ETA.
internal val DisplayRestaurant.eta: Int?
    get() = deliveryEtaMinutesApproximate ?: collectionEtaMinutesApproximate

internal val DisplayRestaurant.etaFrom: Int?
    get() = deliveryEtaMinutesLowerRange ?: collectionEtaMinutesLowerRange

internal val DisplayRestaurant.etaTo: Int?
    get() = deliveryEtaMinutesUpperRange ?: collectionEtaMinutesUpperRange

internal val DisplayRestaurant.distance: Double?
    get() = driveDistance

// When the restaurant opens for delivery, else for collection.
internal val DisplayRestaurant.openingTimeText: String?
    get() = (deliveryOpeningDateTime?.value ?: collectionOpeningDateTime?.value)?.formattedTime

// The opening time matters only while the restaurant takes preorders.
internal val DisplayRestaurant.showOpeningTime: Boolean
    get() = isPreorder

// The restaurant's labels, one feature each.
internal val DisplayRestaurant.featuresList: List<String>
    get() = labels.split(",").map { it.trim() }.filter { it.isNotEmpty() }
