package app.search.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loading.LocalIsLoading
import app.theme.JetTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import resources.RestaurantStringIds

/**
 * The opening time of a restaurant that is not open yet. Drawn only when [showOpeningTime] is set
 * and there is an opening time; a restaurant with an ETA or a distance for the selected service
 * shows those instead.
 */
@Composable
fun RestaurantAvailability(
    isHighlighted: Boolean,
    openingTimeText: String?,
    restaurantDistance: Double?,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    isDelivery: Boolean,
    isCollection: Boolean,
    showOpeningTime: Boolean,
) {
    if (openingTimeText == null || !showOpeningTime) return
    val hasEta = isDelivery && hasEtaData(etaLowerRange, etaUpperRange, etaApproximate)
    val hasDistance = isCollection && restaurantDistance != null
    if (hasEta || hasDistance) return
    Text(
        text = stringResource(RestaurantStringIds.restaurant_card_preorder_details, openingTimeText),
        modifier = Modifier.placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer()),
        color = if (isHighlighted) JetTheme.colors.textPrimary else JetTheme.colors.textSecondary,
        style = JetTheme.typography.caption,
    )
}

/**
 * True when there is a full ETA range or an approximate ETA.
 */
fun hasEtaRange(etaLowerRange: Int?, etaUpperRange: Int?, etaApproximate: Int?): Boolean =
    hasEtaData(etaLowerRange, etaUpperRange, etaApproximate)
