/*
 * Renders the branded cross-sell carousel shown under the basket items. BrandedCrossSell lays out
 * a title and a LazyRow of BrandedCrossSellCard entries, and each card takes its picture from
 * DishImage. Item data comes from displayCrossSell and per-position display state comes from
 * itemsUiState; taps and the clear on disposal go back up through the callbacks. DishImage
 * resolves its image address asynchronously through dishImageUrl, sized to the card in pixels, and
 * redraws once the answer arrives.
 */
package basket.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.basket.ui2.BrandedCrossSellItemUiState
import app.basket.ui2.BrandedCrossSellUiState
import app.carousel2.CarouselAction
import app.carousel2.ClearAction
import app.imagedata.ImageRequest
import app.menu.domain.CrossSellInCarousel
import app.menu.domain.DomainCrossSellItem
import app.res.MenuStrings
import app.resources.DrawableIds
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter

/**
 * CARD_WIDTH and IMAGE_HEIGHT are in dp. DishImage turns both into pixels for its image request,
 * so changing them also changes the size of the image asked for.
 */
private val CARD_WIDTH = 160.dp
private val IMAGE_HEIGHT = 96.dp

/**
 * The branded cross-sell under the basket items: a row of cards that scrolls sideways. It closes
 * the block that CrossSell opens (CrossSell rounds only its top corners while this one follows),
 * so only the bottom corners are rounded here. A tapped card reports its item with its position
 * in the row; when the row leaves the screen the carousel's seen items are cleared for its
 * conversation.
 */
@Composable
fun BrandedCrossSell(
    uiState: BrandedCrossSellUiState,
    dishImageUrl: suspend (ImageRequest.Template) -> String,
    clickListener: (CrossSellInCarousel) -> Unit,
    handleListInteraction: (CarouselAction, String) -> Unit,
) {
    val displayCrossSell = uiState.displayCrossSell
    // The conversation id is read from the first item only. An empty row gives an empty id, and
    // the clear is still sent with it.
    val conversationId = displayCrossSell.crossSellItems.firstOrNull()?.conversationId.orEmpty()
    // rememberUpdatedState makes onDispose call the newest callback rather than the one captured
    // when the effect started.
    val currentHandleListInteraction by rememberUpdatedState(handleListInteraction)
    // The effect is keyed on the conversation id. When the id changes, the old effect is disposed,
    // which clears the old conversation, and a new effect starts; leaving the screen clears the
    // current one.
    DisposableEffect(conversationId) {
        onDispose { currentHandleListInteraction(ClearAction, conversationId) }
    }
    // The outer box spans the width in the surface colour with 24 dp below it. The inner box draws
    // the subtle panel behind the title and the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp)
            .wrapContentHeight()
            .background(AppTheme.colors.surface)
    ) {
        // matchParentSize sizes the panel to the Column without taking part in the Box's
        // measurement. The 16 dp side inset and the rounded bottom corners make it the lower part
        // of the block that CrossSell starts.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                .matchParentSize()
                .background(AppTheme.colors.surfaceSubtle)
        )
        Column {
            // The 32 dp start padding lines the title up with the first card, which also starts at
            // 32 dp: 16 dp of row padding plus 16 dp of content padding.
            Text(
                text = getCrossSellTitle(displayCrossSell.title),
                modifier = Modifier.padding(start = 32.dp, top = 16.dp),
                color = AppTheme.colors.contentPrimary,
                style = AppTheme.typography.title
            )
            // The outer 16 dp keeps the row inside the panel. contentPadding adds 16 dp at each
            // end that scrolled cards can pass through. itemsUiState.items must hold at least as
            // many entries as crossSellItems, because each entry is read by index.
            LazyRow(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 16.dp, start = 16.dp, end = 16.dp)
                    .testTag("TAG_BRANDED_CROSS_SELL"),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Item states are looked up by position, as in CrossSell.
                itemsIndexed(displayCrossSell.crossSellItems) { index, item ->
                    BrandedCrossSellCard(
                        itemUiState = uiState.itemsUiState.items[index],
                        item = item,
                        dishImageUrl = dishImageUrl,
                        onClick = { clickListener(CrossSellInCarousel(item, index)) },
                    )
                }
            }
        }
    }
}

/**
 * Card has a fixed width of CARD_WIDTH, no elevation, and the theme's card shape. Its onClick form
 * is why the experimental opt-in is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BrandedCrossSellCard(
    itemUiState: BrandedCrossSellItemUiState,
    item: DomainCrossSellItem,
    dishImageUrl: suspend (ImageRequest.Template) -> String,
    onClick: () -> Unit,
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .width(CARD_WIDTH)
            .testTag("TAG_BRANDED_CROSS_SELL_CARD"),
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.surface,
        elevation = 0.dp
    ) {
        Column {
            // When any card of the row has an image every card keeps the image space, so the row
            // stays level.
            if (itemUiState.anyHasDescription) {
                DishImage(item.imageUrl, dishImageUrl)
            }
            // Card text sits 12 dp in from the edges; a long name is cut to two lines with an
            // ellipsis.
            Column(modifier = Modifier.padding(12.dp)) {
                Text(
                    text = item.name,
                    color = AppTheme.colors.contentDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body
                )
                // The check uses the flag anyHasInitialProductInfo from the item's state rather
                // than testing initialProductInfo itself.
                if (itemUiState.anyHasInitialProductInfo) {
                    Text(
                        text = itemUiState.initialProductInfo,
                        modifier = Modifier.testTag("TAG_BRANDED_CROSS_SELL_INITIAL_PRODUCT_INFO"),
                        color = AppTheme.colors.contentSubdued,
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                }
                // The price column takes all remaining width through weight 1f, which keeps the
                // plus icon at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Items with a variable price get a small "from" line above the price.
                        if (item.hasVariablePrice) {
                            Text(
                                text = stringResource(MenuStrings.from),
                                color = AppTheme.colors.contentSubdued,
                                style = AppTheme.typography.captionSmall
                            )
                        }
                        Text(
                            text = itemUiState.formattedPrice,
                            color = AppTheme.colors.contentDefault,
                            style = AppTheme.typography.body
                        )
                    }
                    // The plus icon is decorative, since the whole card handles the tap. Clip and
                    // background come before size and padding, so it is a 32 dp circle whose glyph
                    // has 24 dp inside the 4 dp padding.
                    Icon(
                        imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_plus),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(AppTheme.colors.iconContainer)
                            .size(32.dp)
                            .padding(4.dp)
                    )
                }
            }
        }
    }
}

/**
 * The item's image address is a template; the image source fills in the size the image is shown
 * at. A blank address or an empty answer leaves the subtle background in place.
 */
@Composable
private fun DishImage(urlTemplate: String, dishImageUrl: suspend (ImageRequest.Template) -> String) {
    val density = LocalDensity.current
    // The sizes are rounded to whole pixels at the current density. At density 2.0, for example,
    // 160 dp by 96 dp gives a request of 320 by 192 pixels.
    val widthPixels = with(density) { CARD_WIDTH.roundToPx() }
    val heightPixels = with(density) { IMAGE_HEIGHT.roundToPx() }
    // Keying remember on the template resets url to empty when the template changes, so the old
    // picture is not shown while the new one loads.
    var url by remember(urlTemplate) { mutableStateOf("") }
    // The coroutine is keyed on the template. A new template cancels any request still running,
    // and a blank one never sends a request, so url stays empty.
    LaunchedEffect(urlTemplate) {
        if (urlTemplate.isNotBlank()) {
            url = dishImageUrl(ImageRequest.Template(urlTemplate, widthPixels, heightPixels))
        }
    }
    // The box keeps a fixed image area with the subtle background, which shows until an image is
    // available.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .size(width = CARD_WIDTH, height = IMAGE_HEIGHT)
            .background(AppTheme.colors.surfaceSubtle)
    ) {
        // Crop fills the whole box, cutting off whatever does not fit its aspect ratio.
        if (url.isNotEmpty()) {
            Image(
                painter = rememberAsyncImagePainter(url),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
        }
    }
}
