/*
 * Draws the text column of a restaurant card. The name always appears. A restaurant open for
 * delivery then shows ETA, distance and address; one that only takes delivery preorders shows a
 * preorder message instead. The ETA and its lower and upper range are chosen once by isCollection
 * and passed unchanged to all three rows. RestaurantPreorderStatus turns the opening data into one
 * localized message, or draws nothing.
 */
package app.reorder2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.RestaurantStringIds
import restaurant2.Weekday
import app.resources.stringResource
import app.search.ui.restaurantAddress
import app.search.ui.restaurantDistance
import app.search.ui.restaurantEta
import app.search.ui.restaurantName
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import java.util.Locale

@Composable
fun CardContentSection(
    restaurant: DisplayRestaurant,
    isCollection: Boolean,
    isOpen: Boolean,
    isPremier: Boolean,
    formatDistance: (Double) -> String,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        restaurantName(restaurantName = restaurant.name)
        // The branch follows isOpenForDelivery even when isCollection is true. If neither this
        // flag nor isPreorderForDelivery holds, only the name is drawn.
        if (restaurant.isOpenForDelivery) {
            // isCollection selects the collection-side fields, otherwise the delivery-side ones,
            // so all three values come from the same side.
            val eta = if (!isCollection)
                restaurant.deliveryEtaMinutesApproximate
            else
                restaurant.collectionEtaMinutesApproximate
            val lowerEtaRange = if (!isCollection)
                restaurant.deliveryEtaMinutesLowerRange
            else
                restaurant.collectionEtaMinutesLowerRange
            val upperEtaRange = if (!isCollection)
                restaurant.deliveryEtaMinutesUpperRange
            else
                restaurant.collectionEtaMinutesUpperRange

            restaurantEta(
                isOpenForDelivery = true,
                restaurantEtaMinutesApproximate = eta,
                restaurantEtaMinutesLowerRange = lowerEtaRange,
                restaurantEtaMinutesUpperRange = upperEtaRange,
                isCollection = isCollection,
                isOpen = isOpen,
                isPremier = isPremier
            )

            restaurantDistance(
                isOpenForDelivery = true,
                driveDistance = restaurant.driveDistance,
                formattedDistanceInMiles = formatDistance,
                restaurantEtaMinutesApproximate = eta,
                restaurantEtaMinutesLowerRange = lowerEtaRange,
                restaurantEtaMinutesUpperRange = upperEtaRange,
                isCollection = isCollection,
                isOpen = isOpen,
                isPremier = isPremier
            )

            // The last two arguments are positional: isOpen, then restaurant.isOpenForDelivery,
            // which is always true inside this branch.
            restaurantAddress(
                isOpenForDelivery = true,
                address = restaurant.address,
                driveDistance = restaurant.driveDistance,
                restaurantEtaMinutesApproximate = eta,
                restaurantEtaMinutesLowerRange = lowerEtaRange,
                restaurantEtaMinutesUpperRange = upperEtaRange,
                isCollection = isCollection,
                isOpen, restaurant.isOpenForDelivery
            )
        } else if (restaurant.isPreorderForDelivery) {
            // Safe calls leave each value null when no opening time exists. The message then stays
            // empty unless collection is open.
            val etaTime = restaurant.deliveryOpeningDateTime?.value?.timeLocal
            val etaDay = restaurant.deliveryOpeningDateTime?.value?.dayOfWeek
            val etaDays = restaurant.deliveryOpeningDateTime?.value?.daysUntilOpen
            RestaurantPreorderStatus(restaurant.isOpenForCollection, etaTime, etaDay, etaDays)
        }
    }
}

@Composable
private fun RestaurantPreorderStatus(
    isOpenForCollection: Boolean,
    etaTime: String?,
    etaDay: Weekday?,
    etaDays: Int?
) {
    // Checks run in order. Open for collection wins over all opening data; etaDays 0 needs a time;
    // 1 means tomorrow; above 1 needs a weekday. Example: etaDays 0 with a null time, or a
    // negative etaDays, matches nothing and yields null.
    val message = if (isOpenForCollection) {
        stringResource(
            RestaurantStringIds.restaurant_reorder_carousel_collect_now_and_preorder_for_delivery
        )
    } else if (etaDays == 0 && etaTime != null) {
        stringResource(
            RestaurantStringIds.restaurant_reorder_carousel_open_time_and_preorder_now,
            etaTime
        )
    } else if (etaDays == 1) {
        stringResource(RestaurantStringIds.restaurant_reorder_carousel_open_tomorrow_and_preorder_now)
    } else if (etaDays != null && etaDays > 1 && etaDay != null) {
        // Weekday names must match java.time.DayOfWeek constants, or valueOf throws
        // IllegalArgumentException. The full day name follows the device's default locale.
        val day = java.time.DayOfWeek.valueOf(etaDay.name).getDisplayName(
            java.time.format.TextStyle.FULL, Locale.getDefault()
        )
        stringResource(
            RestaurantStringIds.restaurant_reorder_carousel_open_date_and_preorder_now,
            day
        )
    } else {
        null
    }

    // A null message emits neither the spacer nor the text.
    message?.let {
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = it,
            color = JetTheme.colors.secondaryText,
            style = JetTheme.typography.caption
        )
    }
}
