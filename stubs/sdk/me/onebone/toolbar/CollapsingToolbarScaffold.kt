// Stand-in for the collapsing toolbar library (me.onebone:toolbar-compose), which no registry serves:
// only what the stamp cards screen (app.howitworks.TelleNiaScreen) calls, written from that caller. A
// scaffold whose toolbar shrinks from its tallest child's height to its shortest one's as the body
// scrolls up, and grows back as it scrolls down; its progress runs from 0 (collapsed) to 1 (expanded).
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.roundToInt

/** How the toolbar reacts to the body's scrolling. */
enum class ScrollStrategy {
    /** The toolbar collapses as the body scrolls up and expands again only once the body is back at its top. */
    ExitUntilCollapsed
}

@Stable
class CollapsingToolbarState {
    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(Int.MAX_VALUE)

    /** The current height in pixels, between minHeight and maxHeight. */
    var height by mutableIntStateOf(Int.MAX_VALUE)
        private set

    /** 1 fully expanded, 0 fully collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight || maxHeight == Int.MAX_VALUE) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** How far the toolbar has collapsed, in pixels. */
    internal val collapsedOffset: Int
        get() = if (maxHeight == Int.MAX_VALUE) 0 else (maxHeight - height).coerceAtLeast(0)

    internal fun updateBounds(min: Int, max: Int) {
        minHeight = min
        maxHeight = max
        height = height.coerceIn(min, max)
    }

    /** Changes the height by delta pixels as far as the bounds allow; answers the part used. */
    internal fun dispatch(delta: Float): Float {
        if (maxHeight == Int.MAX_VALUE) return 0f
        val target = (height + delta.roundToInt()).coerceIn(minHeight, maxHeight)
        val used = target - height
        height = target
        return used.toFloat()
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

/** The toolbar's content: children marked [pin] stay at its top, the others move up as it collapses. */
class CollapsingToolbarScope internal constructor(private val state: CollapsingToolbarState) {

    fun Modifier.pin(): Modifier = this.then(PinData)

    /** Moves the content up by ratio times the toolbar's collapse. */
    fun Modifier.parallax(ratio: Float): Modifier =
        graphicsLayer { translationY = -state.collapsedOffset * ratio }

    /** Places the content at whenExpanded while the toolbar is expanded, moving to whenCollapsed as it collapses. */
    fun Modifier.road(whenCollapsed: Alignment, whenExpanded: Alignment): Modifier = layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        val width = constraints.constrainWidth(placeable.width)
        val height = constraints.constrainHeight(placeable.height)
        val space = IntSize(width, height)
        val size = IntSize(placeable.width, placeable.height)
        val collapsed = whenCollapsed.align(size, space, layoutDirection)
        val expanded = whenExpanded.align(size, space, layoutDirection)
        val progress = state.progress
        layout(width, height) {
            placeable.place(
                IntOffset(
                    (collapsed.x + (expanded.x - collapsed.x) * progress).roundToInt(),
                    (collapsed.y + (expanded.y - collapsed.y) * progress).roundToInt()
                )
            )
        }
    }
}

/** The body's content. */
class CollapsingToolbarScaffoldScope internal constructor(private val connection: NestedScrollConnection) {

    /** Lets the content's scrolling collapse and expand the toolbar. */
    fun Modifier.nestedScrollContent(enabled: Boolean): Modifier =
        if (enabled) nestedScroll(connection) else this
}

private object PinData : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = PinData
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) {
        object : NestedScrollConnection {
            // Scrolling up collapses the toolbar before the body scrolls.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0) Offset(0f, toolbarState.dispatch(available.y)) else Offset.Zero

            // Scrolling down expands it only with what the body could not use (the body is at its top).
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, toolbarState.dispatch(available.y)) else Offset.Zero
        }
    }
    val toolbarScope = remember(toolbarState) { CollapsingToolbarScope(toolbarState) }
    val bodyScope = remember(connection) { CollapsingToolbarScaffoldScope(connection) }

    Layout(
        modifier = modifier,
        content = {
            Layout(content = { toolbarScope.toolbar() }) { measurables, constraints ->
                val loose = constraints.copy(minHeight = 0, maxHeight = androidx.compose.ui.unit.Constraints.Infinity)
                val placeables = measurables.map { it.measure(loose) }
                val min = placeables.minOfOrNull { it.height } ?: 0
                val max = placeables.maxOfOrNull { it.height } ?: 0
                toolbarState.updateBounds(min, max)
                val height = toolbarState.height
                val width = constraints.constrainWidth(placeables.maxOfOrNull { it.width } ?: 0)
                layout(width, height) {
                    placeables.forEachIndexed { index, placeable ->
                        // Pinned children stay at the top; the others move up with the collapse.
                        val y = if (measurables[index].parentData === PinData) 0 else -toolbarState.collapsedOffset
                        placeable.place(0, y)
                    }
                }
            }
            Box { bodyScope.body() }
        }
    ) { measurables, constraints ->
        val toolbarPlaceable = measurables[0].measure(constraints.copy(minHeight = 0))
        val bodyHeight = (constraints.maxHeight - toolbarPlaceable.height).coerceAtLeast(0)
        val bodyPlaceable = measurables[1].measure(
            constraints.copy(minHeight = 0, maxHeight = bodyHeight)
        )
        val size = IntSize(constraints.maxWidth, constraints.maxHeight).let {
            IntSize(constraints.constrainWidth(it.width), constraints.constrainHeight(it.height))
        }
        layout(size.width, size.height) {
            bodyPlaceable.place(0, toolbarPlaceable.height)
            toolbarPlaceable.place(0, 0)
        }
    }
}
