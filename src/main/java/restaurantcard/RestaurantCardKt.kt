/*
 * Builds a restaurant card as a Compose column whose look depends on RestaurantCardMode and on
 * whether the restaurant is unavailable. RestaurantCard provides tileRedesign through
 * tileRedesignLocal, stacks an image section above the card content, and reports clicks with
 * position, restaurant and carouselId. The private helpers choose width, outer background, padding
 * and clip or shadow from the mode and the unavailable flag.
 */
package restaurantcard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import analytics.AnalyticsValue
import app.theme.AppTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import cuisine.CuisineImageRequest
import resources.RestaurantStringIds

/**
 * RestaurantCard sets this to tileRedesign for everything composed inside it; read outside any
 * provider it yields false.
 */
val tileRedesignLocal: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
@Composable
public fun RestaurantCard(
    restaurantCardMode: RestaurantCardMode,
    position: Int,
    restaurant: DisplayRestaurant,
    carouselId: AnalyticsValue<String>,
    showRating: Boolean,
    showOffer: Boolean,
    showNewLabel: Boolean,
    isUnavailable: Boolean,
    showLocalLegend: Boolean,
    showTags: Boolean,
    cardMovDeliveryFeeVariant: String,
    formatDistance: (Double) -> String,
    formatMoney: (amountInMinorUnits: Double, canRemoveDecimalPlaces: Boolean) -> String,
    handleClickOnCard: (filterIndex: Int, DisplayRestaurant, carouselId: AnalyticsValue<String>) -> Unit,
    getRestaurantCuisineImageUri: suspend (CuisineImageRequest) -> String,
    modifier: Modifier = Modifier,
    showCuisineImage: Boolean = false,
    tileRedesign: Boolean = false,
) {
CompositionLocalProvider(tileRedesignLocal provides tileRedesign) {

    // Resolved during composition and given to clickable as the action label that accessibility
    // services announce.
    val a11yClickLabel = stringResource(
        id = RestaurantStringIds.restaurant_card_click_label_cd,
    )

    // Order matters: the outer background is drawn before padding, so it also fills the gap around
    // the card, while clip or shadow and the unavailable background cover only the padded inner
    // area. An available LIST card fills the width and insets 10dp sideways and 15dp vertically;
    // an unavailable LIST card has no outer background, insets 10dp both ways, and gets a shadow
    // with cardBackground inside. A CAROUSEL card is 320dp wide with no padding. Merged semantics
    // make the whole card one accessibility node.
    Column(
        modifier = modifier
            .sizeForCardMode(restaurantCardMode = restaurantCardMode)
            .let { if (!isUnavailable) it.background(getRestaurantCardBackgroundColor(restaurant, restaurantCardMode)) else it }
            .padding(
                horizontal = getCardGapByMode(restaurantCardMode),
                vertical = getCardSpacingForFlag(isUnavailable, restaurantCardMode),
            )
            .clipRestaurantCard(isUnavailable)
            .then(
                Modifier.background(color = AppTheme.colors.cardBackground)
                    .takeIf { isUnavailable } ?: Modifier,
            )
            .clickable(
                enabled = true,
                onClickLabel = a11yClickLabel,
                onClick = { handleClickOnCard(position, restaurant, carouselId) },
            )
            .semantics(mergeDescendants = true) {}
            .testTag("restaurant_card"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isUnavailable, showRating, showLocalLegend and showCuisineImage arrive here as
        // showBasket, isActive, isCompact and showLogo.
        CardImageSection(
            showBasket = isUnavailable,
            isActive = showRating,
            isCompact = showLocalLegend,
            restaurantCardMode = restaurantCardMode,
            restaurant = restaurant,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            showLogo = showCuisineImage,
        )

        // Only the image section gets the cuisine image loader; the content gets the flags and
        // formatters.
        CardContent(
            restaurantCardMode = restaurantCardMode,
            restaurant = restaurant,
            cardMovDeliveryFeeVariant = cardMovDeliveryFeeVariant,
            showRating = showRating,
            showOffer = showOffer,
            showNewLabel = showNewLabel,
            isUnavailable = isUnavailable,
            showTags = showTags,
            formatDistance = formatDistance,
            formatMoney = formatMoney,
        )
    }
}
}

// Unavailable cards get a shadow, available ones are clipped to the card shape.
private fun Modifier.clipRestaurantCard(enabled: Boolean) = composed {
    // Wrapped in composed so AppTheme.shapes can be read in composition.
    val shape = AppTheme.shapes.cardShape
    if (enabled) {
        shadow(elevation = 2.dp, shape = shape)
    } else {
        clip(shape)
    }
}

@Composable
private fun getRestaurantCardBackgroundColor(
    restaurant: DisplayRestaurant,
    restaurantCardMode: RestaurantCardMode
): Color {
    // Only LIST cards of preorder or offline restaurants get the alternative colour; CAROUSEL
    // cards always use cardBackground, and the caller skips this colour for unavailable cards.
    return if ((restaurant.isPreorder || restaurant.isOffline) && restaurantCardMode == RestaurantCardMode.LIST) {
        AppTheme.colors.cardBackgroundAlternative
    } else {
        AppTheme.colors.cardBackground
    }
}

/**
 * Horizontal inset for LIST cards; CAROUSEL cards get none.
 */
private fun getCardGapByMode(restaurantCardMode: RestaurantCardMode) =
    if (restaurantCardMode == RestaurantCardMode.LIST) 10.dp else 0.dp

private fun getCardSpacingForFlag(
    tileRedesignAndOfflinePartnersEnabled: Boolean,
    restaurantCardMode: RestaurantCardMode
) = when {
    // The caller passes isUnavailable as this flag, so an unavailable LIST card gets 10dp vertical
    // padding and an available one 15dp; CAROUSEL gets 0dp either way.
    restaurantCardMode == RestaurantCardMode.LIST && tileRedesignAndOfflinePartnersEnabled -> 10.dp
    restaurantCardMode == RestaurantCardMode.LIST -> 15.dp
    else -> 0.dp
}

/**
 * The when is exhaustive over the enum, so a new RestaurantCardMode needs a branch here before
 * this compiles.
 */
private fun Modifier.sizeForCardMode(restaurantCardMode: RestaurantCardMode) =
    when (restaurantCardMode) {
        RestaurantCardMode.LIST -> fillMaxWidth()
        RestaurantCardMode.CAROUSEL -> width(320.dp)
    }
