/*
 * Turns a list of DisplayVertical items into chip items and hands them to HorizontalChips with
 * fixed padding, icon sizes and a negative horizontal offset. Each chip's icon is built by
 * withArgument from getVerticalIconUri and a StateProvider that asks for a 16x16 dp icon in
 * pixels. Chip clicks are forwarded straight to onVerticalSelected. The isClickable and
 * isOneSelectable flags default to false and are passed through unchanged.
 */
package composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.dialogs.ChipItem
import chips.HorizontalChips
import app.dialogs.OffsetSpec
import icons.R
import imaging.Size
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import display.state.DisplayVertical
import os0.k0
import requests.StateProvider
import app.theme.AppTheme
import utils.withArgument

/**
 * Chip ids are taken from verticalId, so onVerticalSelected receives the same kind of id that
 * VerticalWithImageTile reports.
 */
@Composable
fun VerticalsCarousel(
    verticals: ImmutableList<DisplayVertical>,
    paddingValues: PaddingValues,
    getVerticalIconUri: suspend (StateProvider) -> String,
    onVerticalSelected: (String) -> Unit,
    isClickable: Boolean = false,
    isOneSelectable: Boolean = false,
) {
    // Read once here because the mapping lambda below converts dp to pixels for every chip.
    val density = LocalDensity.current
    // Each StateProvider pairs a 16x16 dp size with the item's verticalId; at density 3.0, for
    // example, the size becomes 48x48 px. The selected flag is copied from each DisplayVertical
    // unchanged.
    val chips = verticals.k0(1).map { vertical ->
        val verticalIconLoader = withArgument(
            getVerticalIconUri,
            StateProvider(
                Size(
                    with(density) { 16.dp.roundToPx() },
                    with(density) { 16.dp.roundToPx() },
                ),
                vertical.verticalId,
            )
        )
        ChipItem(
            id = vertical.verticalId,
            text = vertical.verticalTitle,
            icon = verticalIconLoader,
            isSelected = vertical.selected,
        )
    }.toImmutableList()
    // The icon is requested at the 16dp size of iconContainerSize, while iconSize draws it at 9dp
    // inside that container. chipSize leaves both dimensions unspecified, so the chip's size is
    // not fixed here.
    HorizontalChips(
        chips = chips,
        paddingValues = paddingValues,
        chipSize = DpSize(Dp.Unspecified, Dp.Unspecified),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        textPadding = PaddingValues(start = 12.dp, end = 12.dp),
        iconSize = 9.dp,
        textMaxWidth = 80,
        iconContainerSize = 16.dp,
        textStyle = AppTheme.typography.caption,
        iconPlaceholder = R.drawable.ic_pie_misc_shops,
        onChipClicked = onVerticalSelected,
        offsetSpec = OffsetSpec.FixedOffset(
            horizontal = (-30).dp
        ),
        isSelectable = isOneSelectable,
        isClickable = isClickable,
    )
}
