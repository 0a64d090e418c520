/*
 * Lays out a header above a lazy grid in one custom Layout and works out on every measure pass how
 * far the header has slid up. Three saveable ints carry over between passes: the hidden header
 * pixels, the last scroll offset within the first visible item, and that item's index. The grid is
 * measured into the height left under the visible part of the header, so it grows as the header
 * collapses. The header fades as it moves.
 */
package restaurantlist.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import kotlin.math.roundToInt

/**
 * Places [header] above [grid] and collapses the header by half of the grid's scroll delta,
 * fading it out while it slides off the top.
 */
@Suppress("LongMethod", "ComplexMethod")
@Composable
fun VerticalGridWithCollapsableHeader(
    header: @Composable () -> Unit,
    grid: @Composable (LazyGridState) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: LazyGridState = rememberLazyGridState()
) {
    // Pixels of the header hidden above the top, kept between 0 and the header height.
    var headerOffset by rememberSaveable { mutableStateOf(0) }
    var previousScroll by rememberSaveable { mutableStateOf(0) }
    var previousSize by rememberSaveable { mutableStateOf(0) }

    Layout(
        content = {
            header()
            grid(scrollState)
        },
        modifier = modifier
    ) { measurables, constraints ->
        val headerPlaceable = measurables[0].measure(
            constraints.copy(minWidth = 0, minHeight = 0)
        )
        // When the first visible item changes, restart the scroll delta from the new item's offset
        if (previousSize != scrollState.firstVisibleItemIndex) {
            // A higher index counts the new item's whole offset as forward scroll, so index 3 at
            // offset 40 adds 20 to headerOffset. A lower index sets the baseline to the current
            // offset, so the jump moves nothing.
            previousScroll = if (scrollState.firstVisibleItemIndex > previousSize) 0 else scrollState.firstVisibleItemScrollOffset
            previousSize = scrollState.firstVisibleItemIndex
        }

        // Header height 120, offset 100, scroll 30→90: 100+30 is clamped to 120. Scrolling 90→50
        // removes 20, floored at 0.
        headerOffset = if (scrollState.firstVisibleItemScrollOffset >= previousScroll) {
            minOf(
                headerOffset + (scrollState.firstVisibleItemScrollOffset - previousScroll).halfOffset(),
                headerPlaceable.height
            )
        } else {
            maxOf(
                headerOffset - (previousScroll - scrollState.firstVisibleItemScrollOffset).halfOffset(),
                0
            )
        }

        previousScroll = scrollState.firstVisibleItemScrollOffset
        // At the very top the header is always fully shown, which clears any rounding drift.
        if (scrollState.firstVisibleItemIndex == 0 && scrollState.firstVisibleItemScrollOffset == 0) {
            headerOffset = 0
            previousScroll = 0
            previousSize = 0
        }

        // Header 120 with offset 30 leaves the grid maxHeight minus 90.
        val bodyPlaceable = measurables[1].measure(
            constraints.copy(
                minWidth = 0,
                minHeight = 0,
                maxHeight = constraints.maxHeight - (headerPlaceable.height - headerOffset)
            )
        )
        layout(
            width = constraints.maxWidth,
            height = constraints.maxHeight
        ) {
            // Alpha drops linearly, so offset 30 of 120 gives 0.75.
            headerPlaceable.placeRelativeWithLayer(
                0,
                -headerOffset,
                layerBlock = {
                    alpha = (1 - headerOffset.toFloat() / headerPlaceable.height)
                }
            )
            // The grid starts at the bottom edge of the visible header.
            bodyPlaceable.placeRelative(0, -headerOffset + headerPlaceable.height)
        }
    }
}

/**
 * roundToInt rounds ties upward, so 3 gives 2 and -3 gives -1.
 */
private fun Int.halfOffset() = this.toDouble().times(0.5).roundToInt()
