/*
 * Holds Compose state for a segmented control of one or two segments and turns presses into
 * segment selections. segmentCount and updateSegmentWidths must be set before input arrives,
 * because the gesture code indexes segmentWidths. On press, the segment under the pointer becomes
 * selectedIndex. If waitForUpInBounds returns a result for that segment's rectangle,
 * onSegmentChange receives the index. selectedIndex goes back to -1 either way.
 */
package app.menu.composable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput

internal class VariableWidthSegmentedControlState {
    var segmentCount by mutableStateOf(0)
    var containerWidth by mutableStateOf(0)
    var onSegmentChange: (Int) -> Unit by mutableStateOf<(Int) -> Unit>({})
    var selectedIndex by mutableStateOf(-1)
    var isDragging by mutableStateOf(false)
    var segmentWidths: List<Int> by mutableStateOf(emptyList())
        private set

    /**
     * Any count other than 1 yields two equal halves, so 301 px gives [150, 150] and the odd pixel
     * is dropped.
     */
    fun updateSegmentWidths(totalWidth: Int) {
        segmentWidths =
            when (segmentCount) {
                1 -> listOf(totalWidth)
                else -> listOf(totalWidth / 2, totalWidth / 2)
            }
    }

    val inputModifier: Modifier =
        Modifier.pointerInput(segmentCount) {
            awaitEachGesture {
                val pointerChange: PointerInputChange = awaitFirstDown()
                val index = segmentIndexOf(pointerChange)
                selectedIndex = index
                // While dragging, this mirrors the already mirrored index back to layout order, so
                // the rectangle matches where the pointer actually is. With two segments, 0
                // becomes 1 and then 0 again.
                val pressedIndex = if (isDragging) segmentCount - 1 - index else index

                val segmentStartWidth =
                    if (pressedIndex == 0) {
                        0f
                    } else {
                        // The second segment starts where the first ends, which holds because at
                        // most two widths exist.
                        segmentWidths[pressedIndex - 1].toFloat()
                    }
                val segmentEndWidth =
                    segmentStartWidth + segmentWidths[pressedIndex].toFloat()

                // A non-null result counts as a tap that stayed within the pressed segment.
                val tapWithinBounds =
                    waitForUpInBounds(
                        Rect(
                            left = segmentStartWidth,
                            top = 0f,
                            right = segmentEndWidth,
                            bottom = size.height.toFloat(),
                        ),
                    ) != null

                if (tapWithinBounds) {
                    onSegmentChange.invoke(selectedIndex)
                }
                // Reset after every gesture, whether or not a segment was chosen.
                selectedIndex = -1
            }
        }

    // Index of the segment under the pointer, mirrored while isDragging is set.
    private fun segmentIndexOf(pointerChange: PointerInputChange): Int {
        val segmentIndex = if (segmentCount == 1) {
            0
        } else if (pointerChange.position.x <= segmentWidths[0]) {
            0
        } else {
            1
        }
        return if (isDragging) segmentCount - 1 - segmentIndex else segmentIndex
    }
}
