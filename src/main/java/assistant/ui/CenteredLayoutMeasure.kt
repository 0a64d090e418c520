/*
 * Measures one child with its minimum constraints dropped, sizes the layout to the maximum
 * constraints, and hands placement to CenteredPlacementBlock.placeChild.
 */
package assistant.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object CenteredLayoutMeasure {

    fun measure(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Zeroing the minimums lets the child be smaller than the layout, which leaves room to
        // center it.
        val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        return scope.layout(
            width = constraints.maxWidth,
            height = constraints.maxHeight,
            placementBlock = CenteredPlacementBlock(constraints, placeable)::placeChild,
        )
    }
}
