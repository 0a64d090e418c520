package restaurantcard

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * The text part of a restaurant card, under its image. Delivery counts as offered when the
 * restaurant is open or takes preorders for it, and the same for collection.
 */
@Composable
internal fun CardContent(
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    cardMovDeliveryFeeVariant: String,
    showRating: Boolean,
    showOffer: Boolean,
    showNewLabel: Boolean,
    isUnavailable: Boolean,
    showTags: Boolean,
    formatDistance: (Double) -> String,
    formatMoney: (amountInMinorUnits: Double, canRemoveDecimalPlaces: Boolean) -> String,
) {
    CardContentSection(
        restaurantCardMode = restaurantCardMode,
        restaurant = restaurant,
        cardMovDeliveryFeeVariant = cardMovDeliveryFeeVariant,
        isDelivery = restaurant.isOpenForDelivery || restaurant.isPreorderForDelivery,
        isCollection = restaurant.isOpenForCollection || restaurant.isPreorderForCollection,
        isOffline = restaurant.isOffline,
        isCollectionService = tileRedesignLocal.current,
        isNewCard = showNewLabel,
        formatDistance = formatDistance,
        formatMoney = { amount, canRemoveDecimalPlaces -> amount?.let { formatMoney(it, canRemoveDecimalPlaces) } },
    )
}

/**
 * The delivery fee and minimum order row of the card. With nothing drawn before it in the row, it
 * starts without a separator dot; the fee row with its own minimum order shows with the delivery
 * fee variant, and the minimum order on its own with the MOV variant.
 */
@Composable
internal fun DeliveryInfoAndAnnouncements(
    isMovVariant: Boolean,
    hasNoDeliveryInfo: Boolean,
    restaurant: DisplayRestaurant,
    isDelivery: Boolean,
    isCollection: Boolean,
    isCollectionService: Boolean,
    isDeliveryFeeVariant: Boolean,
    formatMoney: (Double?, Boolean) -> String?,
) {
    RestaurantServiceTypeDetails(
        showSeparator = hasNoDeliveryInfo,
        isNew = hasNoDeliveryInfo,
        restaurant = restaurant,
        isPreorder = isDelivery,
        isOpen = isDelivery != isCollection,
        isOffline = isCollectionService,
        showFees = isDeliveryFeeVariant && !isMovVariant,
        formatMoney = { amount, canRemoveDecimalPlaces -> formatMoney(amount, canRemoveDecimalPlaces).orEmpty() },
    )
}

/**
 * The restaurant's features under its offer, in LIST mode only.
 */
@Composable
internal fun FeatureList(
    features: List<String>,
    restaurantCardMode: RestaurantCardMode,
    isNewCard: Boolean,
    formatMoney: (Double?, Boolean) -> String?,
) {
    if (features.isEmpty() || restaurantCardMode != RestaurantCardMode.LIST) return
    Spacer(modifier = Modifier.height(if (isNewCard) 6.dp else 4.dp))
    Row {
        features.forEachIndexed { index, feature ->
            if (index > 0) {
                dotSeparator(false)
            }
            Text(
                text = feature,
                modifier = Modifier.placeholder(visible = LocalPlaceholderEnabled.current, highlight = PlaceholderHighlight.shimmer()),
                color = JetTheme.colors.textSecondary,
                style = JetTheme.typography.caption,
            )
        }
    }
}
