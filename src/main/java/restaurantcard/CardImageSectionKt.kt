/*
 * Renders the image area of a restaurant card: a cuisine picture sized by the card mode, with a
 * logo, partner tags, an optional outlined badge and a dim layer for closed restaurants stacked
 * over it in one Box. CardImageSection is the entry point; it picks the alignment and size of each
 * overlay from showBasket and hands the other flags down. CuisineImage asks the caller's suspend
 * function for an image URI once per restaurant id, passing a pixel size derived from the card
 * mode, screen width, orientation and grid column count, and Coil then loads that URI. Accompanist
 * shimmer placeholders show while the shared loading flag is set or the image is still loading.
 */
package restaurantcard

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.size.Scale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import cuisineimage.ImageRequest
import app.loading.LocalIsLoading
import app.theme.AppTheme
import app.media.image.ImageSize
import restaurantslist.R
import serpshared.R as SharedR
import iconography.R as IconographyR

/**
 * Box children draw in order, so the cuisine image is at the bottom, the logo and tags are drawn
 * over it, and the closed overlay, added last, covers everything. With showBasket the logo moves
 * to bottom start at 48dp, the tags move to bottom end, and the badge appears at top end; without
 * it the logo is 44dp at top start and the tags sit at bottom start.
 */
@Composable
fun CardImageSection(
    showBasket: Boolean,
    isActive: Boolean,
    isCompact: Boolean,
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    getRestaurantCuisineImageUri: suspend (ImageRequest) -> String,
    showLogo: Boolean = false
) {
    Column {
        // BasketItem sits above the image box in the Column, so it pushes the image box down
        // rather than overlaying it.
        if (showBasket) {
            BasketItem(restaurant, isActive)
        }
        Box(
            withCardModeSize(Modifier, restaurantCardMode)
        ) {
            CuisineImage(
                Modifier.align(Alignment.Center),
                restaurantCardMode,
                restaurant,
                showLogo,
                showBasket,
                isCompact,
                getRestaurantCuisineImageUri
            )
            RestaurantLogo(
                Modifier.align(if (showBasket) Alignment.BottomStart else Alignment.TopStart),
                restaurant,
                showLogo,
                if (showBasket) 48 else 44
            )
            RestaurantTags(
                Modifier.align(if (showBasket) Alignment.BottomEnd else Alignment.BottomStart),
                restaurantCardMode,
                restaurant,
                showBasket
            )
            if (showBasket) {
                RestaurantLocalLegendImage(
                    Modifier.align(Alignment.TopEnd),
                    restaurantCardMode,
                    restaurant
                )
            }
            // Alpha 0.5 is applied before the black background, so the black fill is drawn at half
            // opacity over the image and every overlay instead of hiding them.
            if (restaurant.isClosed) {
                // Dims the whole card image
                Box(
                    Modifier
                        .fillMaxSize()
                        .alpha(0.5f)
                        .background(Color.Black)
                )
            }
        }
    }
}

/**
 * Shows either a flat grey painter, when isPlaceholder is true, or a Coil painter fed by
 * cuisineImageUri. The URI comes from the caller's suspend function and is stored in remembered
 * state, so setting it recomposes and rebuilds the request with the new data.
 */
@Composable
private fun CuisineImage(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    isPlaceholder: Boolean,
    isActive: Boolean,
    isCompact: Boolean,
    getRestaurantCuisineImageUri: suspend (ImageRequest) -> String
) {
    // Remembered across recompositions; it keeps its initial value until the LaunchedEffect below
    // returns a URI.
    var cuisineImageUri: String by remember { mutableStateOf("") }
    val densityFactor = LocalDensity.current
    val configuration = LocalConfiguration.current

    val cuisineGraphic: Painter = if (isPlaceholder) {
        ColorPainter(Color.Gray)
    } else {
        // On a failed load Coil shows one of four coloured drawables chosen from the restaurant
        // id, so the same restaurant always gets the same colour.
        rememberAsyncImagePainter(
            model = coil.request.ImageRequest.Builder(LocalContext.current)
                .data(cuisineImageUri)
                .error(getErrorDrawableResId(restaurant.id))
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentScale = ContentScale.Crop
        )
    }

    // The column count is read from resources, so it can differ by screen configuration, and it
    // divides the LIST card width used for the request size.
    val columnCount = integerResource(R.integer.restaurant_list_column_count)

    // Keyed only on restaurant.id: the request runs once per id, and a later change of orientation
    // or compact flag does not re-run it while the id stays the same.
    LaunchedEffect(restaurant.id) {
        cuisineImageUri = getRestaurantCuisineImageUri(
            ImageRequest(
                requestedImageSize = ImageSize(
                    widthPixels = with(densityFactor) {
                        // Converts the dp width to whole pixels with the current density; for
                        // example a 260dp card at density 2.0 gives 520 pixels, and the 190dp LIST
                        // height gives 380.
                        getCardWidth(restaurantCardMode, configuration, isCompact, columnCount).roundToPx()
                    },
                    heightPixels = with(densityFactor) { getCardHeight(restaurantCardMode).roundToPx() }
                ),
                cardId = restaurant.id,
                promotionalText = restaurant.name,
                cuisine = getFirstCuisine(restaurant)
            )
        )
    }

    // The large-shape clip is applied only when isActive is false. The shimmer covers the image
    // while the painter state is Empty or Loading, or while LocalIsLoading is true; a grey
    // ColorPainter is never an AsyncImagePainter, so for it only the loading flag counts.
    Image(
        painter = cuisineGraphic,
        contentDescription = null,
        modifier = withCardModeSize(modifier, restaurantCardMode)
            .let { if (!isActive) it.clip(AppTheme.shapes.large) else it }
            .placeholder(
                visible = isImageLoading(cuisineGraphic) || LocalIsLoading.current,
                highlight = PlaceholderHighlight.shimmer()
            ),
        contentScale = ContentScale.Crop,
    )
}

/**
 * The placeholder comes before the padding in the modifier chain, so the shimmer covers the padded
 * area as well as the text.
 */
@Composable
private fun PartnerTagSponsored(
    contentPadding: PaddingValues,
    backgroundColor: Color,
    textColor: Color
) {
    Surface(
        shape = AppTheme.shapes.medium,
        color = backgroundColor
    ) {
        Text(
            text = stringResource(R.string.restaurant_card_sponsored),
            modifier = Modifier
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(contentPadding),
            color = textColor,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * The test tag includes the restaurant's uniqueName so tests can find the badge of one card among
 * many.
 */
@Composable
private fun PartnerTagStampCard(
    contentPadding: PaddingValues,
    textResId: Int,
    restaurant: DisplayRestaurant,
    color: Color
) {
    Surface(
        shape = AppTheme.shapes.medium,
        color = color
    ) {
        Text(
            text = stringResource(id = textResId),
            modifier = Modifier
                .placeholder(
                    visible = LocalIsLoading.current,
                    highlight = PlaceholderHighlight.shimmer()
                )
                .padding(contentPadding)
                .testTag("stamp_card_offer_${restaurant.uniqueName}"),
            color = AppTheme.colors.contentStampCard,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Compact layout: stacks the tags vertically and right-aligned, stamp card first and sponsored
 * below it after a 4dp gap.
 */
@Composable
private fun PartnerTags(
    modifier: Modifier,
    restaurant: DisplayRestaurant,
    restaurantCardMode: RestaurantCardMode
) {
    // clearAndSetSemantics with an empty block removes the tag texts from the accessibility tree.
    Column(
        modifier = modifier.padding(12.dp)
            .clearAndSetSemantics { },
        horizontalAlignment = Alignment.End
    ) {
        if (hasStampCard(restaurant)) {
            PartnerTagStampCard(
                PaddingValues(horizontal = 4.dp),
                R.string.stamp_card_badge_text, restaurant,
                AppTheme.colors.backgroundStampCard
            )
        }
        // The sponsored tag is shown only in LIST mode, never on a carousel card.
        if (restaurant.isSponsored && restaurantCardMode == RestaurantCardMode.LIST) {
            Spacer(modifier = Modifier.height(4.dp))
            PartnerTagSponsored(
                PaddingValues(horizontal = 4.dp),
                AppTheme.colors.backgroundSponsored,
                AppTheme.colors.contentSponsored
            )
        }
    }
}

/**
 * Draws an empty bordered Surface with no content, only for premier restaurants in LIST mode; in
 * every other case nothing is composed.
 */
@Composable
private fun RestaurantLocalLegendImage(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant
) {
    if (restaurantCardMode == RestaurantCardMode.LIST && restaurant.isPremier) {
        Surface(
            modifier = modifier.padding(12.dp),
            shape = AppTheme.shapes.small,
            color = AppTheme.colors.backgroundLocalLegend,
            border = BorderStroke(1.dp, AppTheme.colors.borderLocalLegend)
        ) {}
    }
}

@Composable
private fun RestaurantLogo(
    modifier: Modifier,
    restaurant: DisplayRestaurant,
    isPlaceholder: Boolean,
    size: Int
) {
    // Coil shows the same drawable while loading and on error, so a missing or failing logo URL
    // still leaves a framed square.
    val logoGraphic: Painter = if (isPlaceholder) {
        ColorPainter(Color.Cyan)
    } else {
        rememberAsyncImagePainter(
            model = coil.request.ImageRequest.Builder(LocalContext.current)
                .data(restaurant.logo)
                .placeholder(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
                .error(IconographyR.drawable.iconography_jet_restaurant_logo_placeholder)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentScale = ContentScale.Fit
        )
    }
    // Padding comes before the border, so the 12dp gap sits outside the frame; the border and clip
    // share the small shape, and the background fills behind any transparent parts of the logo.
    Image(
        painter = logoGraphic,
        contentDescription = null,
        modifier = modifier
            .padding(12.dp)
            .border(1.dp, AppTheme.colors.borderLogo, AppTheme.shapes.small)
            .clip(AppTheme.shapes.small)
            .background(AppTheme.colors.backgroundLogo)
            .size(size.dp),
        contentScale = ContentScale.Fit,
    )
}

/**
 * isCompact chooses between the vertical compact tags and a horizontal row with subtle colours. In
 * the row the sponsored tag comes first, followed by an 8dp spacer only when it is shown, so a
 * lone stamp card tag has no leading gap.
 */
@Composable
private fun RestaurantTags(
    modifier: Modifier,
    restaurantCardMode: RestaurantCardMode,
    restaurant: DisplayRestaurant,
    isCompact: Boolean
) {
    if (isCompact) {
        PartnerTags(modifier, restaurant, restaurantCardMode)
    } else {
        Row(
            modifier = modifier.padding(16.dp)
                .clearAndSetSemantics { }
        ) {
            if (restaurant.isSponsored && restaurantCardMode == RestaurantCardMode.LIST) {
                PartnerTagSponsored(
                    PaddingValues(4.dp),
                    AppTheme.colors.backgroundSponsoredSubtle,
                    AppTheme.colors.contentSponsoredSubtle
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            if (hasStampCard(restaurant)) {
                PartnerTagStampCard(
                    PaddingValues(4.dp),
                    SharedR.string.stamp_cards_badge_text, restaurant,
                    AppTheme.colors.backgroundStampCardSubtle
                )
            }
        }
    }
}

/**
 * Compact cards scale to 0.65 of the width in portrait and 0.75 in landscape; non-compact cards,
 * or any other orientation value, keep 1.0.
 */
private fun getTabletCardScale(configuration: Configuration, isCompact: Boolean) =
    if (isCompact && configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        0.65f
    else if (isCompact && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        0.75f
    else 1.0f

/**
 * Takes the text before the first comma and trims it, so "Pizza, Burgers" gives "Pizza"; a null
 * cuisineSeo falls back to an empty string.
 */
private fun getFirstCuisine(restaurant: DisplayRestaurant): String =
    restaurant.cuisineSeo?.split(",")?.get(0)?.trim() ?: ""

/**
 * Compares the tag type exactly and case-sensitively with "StampCard"; several matching tags still
 * count as one.
 */
private fun hasStampCard(restaurant: DisplayRestaurant): Boolean =
    restaurant.partnerTags.find { it.type == "StampCard" } != null

// True while the remote image has not been loaded yet
private fun isImageLoading(imagePainter: Painter): Boolean =
    imagePainter is AsyncImagePainter &&
        (imagePainter.state is AsyncImagePainter.State.Loading ||
            imagePainter.state is AsyncImagePainter.State.Empty)

/**
 * These heights match getCardHeight, so the requested image size fits the drawn box; LIST is 190dp
 * and CAROUSEL 140dp, both at full width.
 */
private fun withCardModeSize(modifier: Modifier, restaurantCardMode: RestaurantCardMode) =
    when (restaurantCardMode) {
        RestaurantCardMode.LIST -> modifier.fillMaxWidth().height(190.dp)
        RestaurantCardMode.CAROUSEL -> modifier.fillMaxWidth().height(140.dp)
    }

private fun getCardHeight(restaurantCardMode: RestaurantCardMode) =
    when (restaurantCardMode) {
        RestaurantCardMode.LIST -> 190.dp
        RestaurantCardMode.CAROUSEL -> 140.dp
    }

/**
 * LIST cards take a share of the screen width, while CAROUSEL cards use a fixed 280dp. Example: an
 * 800dp-wide screen, compact, portrait, two columns gives 800 × 0.65 / 2 = 260dp; the same screen
 * when not compact gives 400dp.
 */
private fun getCardWidth(
    restaurantCardMode: RestaurantCardMode,
    configuration: Configuration,
    isCompact: Boolean,
    gridColumnCount: Int
) = when (restaurantCardMode) {
    RestaurantCardMode.LIST -> (configuration.screenWidthDp * getColumnScale(configuration, isCompact, gridColumnCount)).dp
    RestaurantCardMode.CAROUSEL -> 280.dp
}

// Picks one of the coloured placeholders, spread by restaurant id
@Composable
private fun getErrorDrawableResId(seed: Long): Int {
    val errorImageList = listOf(
        SharedR.drawable.restaurant_cuisine_placeholder_orange,
        SharedR.drawable.restaurant_cuisine_placeholder_green,
        SharedR.drawable.restaurant_cuisine_placeholder_pink,
        SharedR.drawable.restaurant_cuisine_placeholder_blue
    )
    // The id is narrowed to Int and taken modulo 4, so id 10 gives index 2, the pink drawable, and
    // ids that differ by a multiple of 4 share a colour.
    return errorImageList[seed.toInt() % errorImageList.size]
}

/**
 * Divides the scale from getTabletCardScale by the grid column count, so one column uses the whole
 * scale and two columns use half of it.
 */
private fun getColumnScale(configuration: Configuration, isCompact: Boolean, gridColumnCount: Int) =
    getTabletCardScale(configuration, isCompact) / gridColumnCount
