/*
 * Draws a cross-sell section: a title and a vertical list of tappable product cards over a tinted
 * backdrop, with each tap reported through a callback. CrossSell reads the DisplayCrossSell from
 * the ui state and uses the three helper functions to choose the backdrop shape, the title text
 * and the bottom spacing. It then draws one CrossSellCard per item. Each card pairs a domain item
 * with the per-item ui state at the same index: the name comes from the item, and the price and
 * info text come from the state.
 */
package basket.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.basket.ui2.CrossSellItemUiState
import app.basket.ui2.CrossSellUiState
import app.resources.DrawableIds
import app.res.MenuStrings
import app.theme.AppTheme
import menu.display.DisplayCrossSell
import app.menu.domain.DomainCrossSellItem

@Composable
fun CrossSell(
    uiState: CrossSellUiState,
    clickListener: (DomainCrossSellItem) -> Unit,
) {
    val displayCrossSell = uiState.displayCrossSell
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .wrapContentHeight()
            .background(AppTheme.colors.surface)
    ) {
        // Clipped backdrop that takes the size of the content column
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(getClipShape(displayCrossSell))
                .matchParentSize()
                .background(AppTheme.colors.surfaceSubtle)
        )
        // Because this Column is drawn after the backdrop, it sits on top of it. The backdrop has
        // 16dp horizontal padding and the title and cards start at 32dp, so the content is inset a
        // further 16dp inside the tinted area.
        Column {
            Text(
                text = getCrossSellTitle(displayCrossSell.title),
                modifier = Modifier.padding(start = 32.dp, top = 16.dp),
                color = AppTheme.colors.contentPrimary,
                style = AppTheme.typography.title
            )
            // The bottom padding depends on the branded flag: 4dp when it is set, 24dp otherwise.
            // This lets the backdrop end close to the last card or leave a wider margin.
            Column(
                modifier = Modifier.padding(
                    top = 12.dp,
                    bottom = getBottomSpacing(displayCrossSell.isBrandedCrossSellPresent)
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Item state is looked up by position, so itemsUiState.items must hold at least as
                // many entries as crossSellItems. Otherwise indexing throws.
                displayCrossSell.crossSellItems.forEachIndexed { index, item ->
                    CrossSellCard(
                        itemUiState = uiState.itemsUiState.items[index],
                        item = item,
                        clickListener = clickListener
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CrossSellCard(
    itemUiState: CrossSellItemUiState,
    item: DomainCrossSellItem,
    clickListener: (DomainCrossSellItem) -> Unit,
) {
    // A tap passes the domain item itself to the listener, not its index or ui state.
    Card(
        onClick = {
            clickListener(item)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 32.dp)
            .testTag("TAG_CROSS_SELL_CARD"),
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.surface,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name column all width left over after the price column and icon
            // are measured. A long name is cut to one ellipsized line instead of pushing the price
            // off the card.
            Column(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    color = AppTheme.colors.contentDefault,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body
                )
                // The info line is drawn only when the text has non-whitespace content. An empty
                // or all-space string adds no row.
                if (!itemUiState.initialProductInfo.isBlank()) {
                    Text(
                        text = itemUiState.initialProductInfo,
                        modifier = Modifier.testTag("TAG_CROSS_SELL_INITIAL_PRODUCT_INFO"),
                        color = AppTheme.colors.contentSubdued,
                        style = AppTheme.typography.caption
                    )
                }
            }
            Column(
                modifier = Modifier.padding(end = 12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // When the item's price can vary, a small "from" label is placed above the
                // formatted price.
                if (item.hasVariablePrice)
                    Text(
                        text = stringResource(MenuStrings.from),
                        color = AppTheme.colors.contentSubdued,
                        style = AppTheme.typography.captionSmall
                    )
                Text(
                    text = itemUiState.formattedPrice,
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.body
                )
            }
            // The icon has a null description, so accessibility services treat it as decorative.
            // The modifiers give a 32dp circular container with 4dp inner padding, so the glyph
            // gets 32 - 2×4 = 24dp.
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_plus),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .clip(CircleShape)
                    .background(AppTheme.colors.iconContainer)
                    .size(32.dp)
                    .padding(4.dp)
            )
        }
    }
}

@Composable
fun getClipShape(displayCrossSell: DisplayCrossSell): Shape {
    // With the branded flag set, only the top corners are rounded (16dp) and the bottom corners
    // stay square. Without it, the theme's medium shape is used.
    return if (displayCrossSell.isBrandedCrossSellPresent)
        RoundedCornerShape(topStart = 16f.dp, topEnd = 16f.dp)
    else
        AppTheme.shapes.medium
}

fun getBottomSpacing(isBrandedCrossSellPresent: Boolean): Dp {
    // For example, true gives 4dp and false gives 24dp of padding below the card list.
    return if (isBrandedCrossSellPresent) 4f.dp else 24f.dp
}

@Composable
fun getCrossSellTitle(title: String?): String {
    // A null, empty or whitespace-only title, such as "  ", falls back to the default string
    // resource. Any other title is shown as given.
    return if (title.isNullOrBlank())
        stringResource(MenuStrings.cross_sell_default_title)
    else
        title
}
