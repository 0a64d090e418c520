package app.howitworks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder

/**
 * Whether the content is still loading: disables [clickable] and shows [displayInLoadingSkeleton].
 */
public val loadingFlag = staticCompositionLocalOf {
    // With no provider, the flag is false, so clicks stay enabled and no placeholder shows.
    false
}

/**
 * A clickable modifier that is disabled while [loadingFlag] is true.
 */
public fun Modifier.clickable(onClickLabel: String? = null, onClick: () -> Unit): Modifier = composed(
    factory = {
        clickable(
            enabled = !loadingFlag.current,
            onClickLabel = onClickLabel,
            onClick = remember(onClick) { { onClick() } }
        )
    }
)

/**
 * Applies a NestedScrollConnection which consumes scroll and fling deltas before the content
 * scrolls: all of them when both flags are set, one axis when only one flag is set and none
 * when neither is set.
 *
 * @param consumeX you might want to set this to true if you have both vertically and horizontally
 *                 scrolling areas in your composition tree where you've set them up so that each
 *                 consumes one axis, so that your horizontal scroll will still work but vertical will
 *                 consumed by this
 * @param consumeY same as consumeX but vertical
 */
public fun Modifier.consumeNestedScroll(consumeX: Boolean = false, consumeY: Boolean = false): Modifier = nestedScroll(
    connection = object : NestedScrollConnection {
        public override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // With both flags set, the whole delta is reported as consumed.
            return if (consumeX.not()
                || consumeY.not()
            ) {  // not both flags set: consume only the axis the set flag selects, or nothing
                // With only consumeX set, the vertical delta is consumed and the horizontal one
                // passed on. With only consumeY set, the horizontal one is consumed.
                if (consumeX) Offset(0f, y = available.y) else (if (consumeY) Offset(
                    available.x,
                    0f
                ) else Offset.Zero)
            } else available
        }

        public override suspend fun onPreFling(available: Velocity): Velocity {
            return if (consumeX.not()
                || consumeY.not()
            ) {  // not both flags set: consume only the axis the set flag selects, or nothing
                // Same axis mapping as onPreScroll, applied to fling velocity.
                if (consumeX) Velocity(0f, y = available.y) else (if (consumeY) Velocity(
                    available.x,
                    0f
                ) else Velocity(0f, 0f))
            } else available
        }
    }
)

/**
 * Shows a shimmering placeholder with the given shape and the theme's skeleton color
 * while [loadingFlag] is true.
 */
public fun Modifier.displayInLoadingSkeleton(shape: @Composable () -> Shape = { AppTheme.shapes.skeleton }): Modifier {
    // composed reads loadingFlag and the theme where the modifier is used.
    return composed(
        factory = {
            placeholder(
                visible = loadingFlag.current,
                color = AppTheme.colors.skeleton,
                shape = shape(),
                highlight = PlaceholderHighlight.shimmer()
            )
        }
    )
}

/**
 * Adds one item at the end of a grid that spans the cells left empty in its last row
 */
public fun LazyGridScope.addGridPaddingItems(itemCount: Int, spanCount: Int) {
    // Outer modulo turns a full last row into 0. For example, 7 items in 3 columns gives (3 - 7 %
    // 3) % 3 = 2 cells, and 6 items gives 0. A spanCount of 0 throws ArithmeticException.
    val numSpacersToAdd: Int = (spanCount - itemCount % spanCount) % spanCount
    // A zero span is never emitted, so a full or empty grid gets no extra item.
    if (numSpacersToAdd != 0) {
        item(
            span = { GridItemSpan(numSpacersToAdd) },
            content = {}
        )
    }
}
