/*
 * Draws a restaurant card's text lines (name, address, distance and delivery ETA) as separate
 * composables. Each returns early when its own value is missing, then applies a boolean rule over
 * the shared flags (isHighlighted, hasDistance, hasEtaInformation, showAddressIcon) and the ETA
 * values. All three ETA-aware composables use hasEtaData, so they agree on whether ETA data
 * exists. Distance, ETA and name text and the icons shimmer while LocalIsLoading is true; the
 * address text does not.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.loading.LocalIsLoading
import resources.RestaurantStringIds
import app.resources.DrawableIds as RestaurantResourcesDrawableIds
import app.theme.JetTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * Emits a one-line address below a 4 dp spacer in three cases: no distance value, ETA info on,
 * hasDistance off and not highlighted; no ETA data while the address icon, ETA info and
 * hasDistance are all on; or no ETA data, no distance and ETA info off. Example: distance null,
 * hasEtaInformation true, hasDistance false, isHighlighted false passes on the first clause alone.
 */
@Composable
fun RestaurantAddress(
    isHighlighted: Boolean,
    restaurantAddress: String?,
    restaurantDistance: Double?,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    hasDistance: Boolean,
    hasEtaInformation: Boolean,
    showAddressIcon: Boolean,
) {
    if (restaurantAddress == null) return
    val missingEta = !hasEtaData(etaLowerRange, etaUpperRange, etaApproximate)
    val showAddressLine = (restaurantDistance == null && hasEtaInformation && !hasDistance && !isHighlighted) ||
        (missingEta && showAddressIcon && hasEtaInformation && hasDistance) ||
        (missingEta && restaurantDistance == null && !hasEtaInformation)

    if (showAddressLine) {
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = restaurantAddress,
            color = JetTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = JetTheme.typography.bodySmall,
        )
    }
}

/**
 * Shows the formatted distance, optionally after a tinted route pin, in two cases: ETA info is off
 * and there is no ETA data, or ETA info is on, hasDistance is off and the card is not highlighted.
 * The hasDistance flag is checked separately from restaurantDistance. Example: hasEtaInformation
 * true, hasDistance false, isHighlighted true gives false, so nothing is drawn.
 */
@Composable
fun RestaurantDistance(
    isHighlighted: Boolean,
    restaurantDistance: Double?,
    formatDistance: (Double) -> String,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    hasDistance: Boolean,
    hasEtaInformation: Boolean,
    showAddressIcon: Boolean,
) {
    if (restaurantDistance == null) return

    val hasEtaData = hasEtaData(etaLowerRange, etaUpperRange, etaApproximate)
    val showDistanceLine = (!hasEtaInformation && !hasEtaData) ||
        (hasEtaInformation && !hasDistance && !isHighlighted)

    if (showDistanceLine) {
        if (showAddressIcon) {
            Image(
                painter = painterResource(DrawableIds.ic_pie_location_route_pin),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    // Shimmer placeholder shown while LocalIsLoading is true
                    .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer()),
                colorFilter = ColorFilter.tint(JetTheme.colors.iconDefault),
            )
        }
        Text(
            modifier = Modifier.placeholder(
                visible = LocalIsLoading.current,
                highlight = PlaceholderHighlight.shimmer(),
            ),
            text = formatDistance(restaurantDistance),
            color = JetTheme.colors.textPrimary,
            style = JetTheme.typography.bodySmall,
        )
        // Trailing 4 dp gap separates the distance from whatever the caller places after it.
        Spacer(modifier = Modifier.width(4.dp))
    }
}

@Composable
fun RestaurantEta(
    isHighlighted: Boolean,
    etaApproximate: Int?,
    etaLowerRange: Int?,
    etaUpperRange: Int?,
    hasEtaInformation: Boolean,
    hasDistance: Boolean,
    showEtaIcon: Boolean,
) {
    val hasEtaData = hasEtaData(etaLowerRange, etaUpperRange, etaApproximate)
    if (!hasEtaData) return
    // False only when hasDistance is true, hasEtaInformation is false and isHighlighted is false;
    // e.g. hasDistance true, hasEtaInformation false, isHighlighted true still passes through the
    // second clause.
    val showEtaLine = (hasDistance && hasEtaInformation) ||
        (!hasDistance || isHighlighted)

    if (showEtaLine) {
        if (showEtaIcon) {
            Image(
                painter = painterResource(RestaurantResourcesDrawableIds.ic_pie_time_clock),
                contentDescription = null,
                colorFilter = ColorFilter.tint(JetTheme.colors.iconDefault),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer()),
            )
        }

        // A range wins over an approximate value when both exist; the !! below cannot throw
        // because hasEtaRange has just checked both bounds for null.
        if (hasEtaRange(etaLowerRange, etaUpperRange)) {
            val modifier = Modifier.placeholder(
                visible = LocalIsLoading.current,
                highlight = PlaceholderHighlight.shimmer(),
            )
            // The format resource depends on whether the clock icon is shown; lower and upper
            // bounds are passed in that order.
            val etaRange = stringResource(
                if (showEtaIcon) {
                    RestaurantStringIds.restaurant_card_eta_range_space
                } else {
                    RestaurantStringIds.restaurant_card_eta_range
                },
                etaLowerRange!!,
                etaUpperRange!!,
            )

            Text(
                modifier = modifier,
                color = JetTheme.colors.textPrimary,
                text = etaRange,
                style = JetTheme.typography.bodySmall,
            )
        } else if (hasApproximateEta(etaApproximate)) {
            val modifier = Modifier.placeholder(
                visible = LocalIsLoading.current,
                highlight = PlaceholderHighlight.shimmer(),
            )
            val formattedEta = stringResource(
                RestaurantStringIds.restaurant_card_eta_approximate,
                etaApproximate!!,
            )
            // Approximate ETAs use the secondary colour unless highlighted, while ranges always
            // use the primary colour.
            val textColor = if (!isHighlighted) {
                JetTheme.colors.textSecondary
            } else {
                JetTheme.colors.textPrimary
            }

            Text(
                modifier = modifier,
                color = textColor,
                text = formattedEta,
                style = JetTheme.typography.bodySmall,
            )
        }

        Spacer(modifier = Modifier.width(4.dp))
    }
}

@Composable
fun RestaurantName(restaurantName: String) {
    // An 8 dp spacer sits above the name, which wraps to at most two lines and is ellipsized past
    // that.
    Column {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier
                .padding(end = 12.dp, top = 4.dp)
                .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer()),
            color = JetTheme.colors.textPrimary,
            text = restaurantName,
            overflow = TextOverflow.Ellipsis,
            style = JetTheme.typography.bodyMedium,
            maxLines = 2,
            softWrap = true,
        )
    }
}

private fun hasApproximateEta(etaApproximate: Int?) = etaApproximate != null

/**
 * True when both range bounds are non-null or an approximate value exists; a single bound with no
 * approximate counts as no ETA data.
 */
fun hasEtaData(etaLowerRange: Int?, etaUpperRange: Int?, etaApproximate: Int?): Boolean =
    hasEtaRange(etaLowerRange, etaUpperRange) || hasApproximateEta(etaApproximate)

private fun hasEtaRange(etaLowerRange: Int?, etaUpperRange: Int?) =
    etaLowerRange != null && etaUpperRange != null
