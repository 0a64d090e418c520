package app.dialogs

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Holds the segmented control's state in Compose snapshot state, so composables that read these
 * fields recompose when they change.
 */
internal class VariableWidthSegmentedControlState {
    var segmentCount: Int by mutableStateOf(0)
    var selectedIndex: Int by mutableStateOf(0)
    /**
     * A no-op default lets a press be handled before a real callback is assigned.
     */
    var onSegmentChange: (Int) -> Unit by mutableStateOf(NoOpIntCallback)

    /**
     * -1 means no press is in progress; otherwise it is the index of the pressed segment.
     */
    var pendingIndex by mutableStateOf(-1)
    var dragging by mutableStateOf(false)
    var segmentWidths: List<Int> by mutableStateOf(emptyList())
        private set

    fun updateSegmentWidths(
        width: Int,
        isSelected: Boolean,
    ) {
        // One width per segment, and a single segment always takes the full width. Products are
        // truncated, e.g. 301 * 0.5 gives 150.
        segmentWidths =
            if (segmentCount == 1) {
                listOf(width)
            } else {
                val fillFraction =
                    getSegmentWidthFraction(
                        shouldDim = isSelected,
                    )
                val offsetFraction =
                    getSegmentOffsetFraction(shouldDim = isSelected)
                List(segmentCount) {
                    if (it == selectedIndex) {
                        (width * offsetFraction).toInt()
                    } else {
                        (width * fillFraction).toInt()
                    }
                }
            }
    }

    /**
     * A [Modifier] that attaches the input handling required for the variable width segmented
     * control.
     */
    val inputModifier: Modifier =
        Modifier.pointerInput(key1 = segmentCount) {
            // Index of the segment that the given pointer change lies in.
            fun indexAt(pointerEventPass: PointerInputChange): Int = when {
                // Early return if there is only one segment.
                segmentCount == 1 -> 0

                // Results of the clicks depends on the offset of the click.
                pointerEventPass.position.x <= segmentWidths[0] -> 0
                else -> 1
            }.let { index ->
                if (dragging) {
                    // While dragging, the index is mirrored, so with two segments 0 becomes 1 and
                    // 1 becomes 0.
                    segmentCount - 1 - index
                } else {
                    index
                }
            }

            // pointerInput is keyed on segmentCount, so this loop restarts when the count changes.
            // segmentWidths is read on each press, so the latest widths apply.
            awaitEachGesture {
                val down = awaitFirstDown()

                // Get the index of the segment that was pressed in
                pendingIndex = indexAt(down)
                // The bounds are those of the segment under the pointer, so mirroring is undone.
                val pressedIndex = if (dragging) segmentCount - 1 - pendingIndex else pendingIndex
                // For index 1 this is the width of segment 0, which is where segment 1 starts.
                val segmentStart =
                    if (pressedIndex == 0) 0f else segmentWidths[pressedIndex - 1].toFloat()
                val segmentEnd = segmentStart + segmentWidths[pressedIndex].toFloat()
                val cancelBounds =
                    Rect(left = segmentStart, top = 0f, right = segmentEnd, size.height.toFloat())

                // Wait for an up or a cancellation.
                val upOrCancellation = waitForUpOrCancellation(cancelBounds)
                // A null result means the gesture was cancelled, so the selection is left
                // unchanged.
                if (upOrCancellation != null) {
                    // Change the segment
                    onSegmentChange(pendingIndex)
                }

                // Reset after every gesture, whether or not the segment changed.
                pendingIndex = -1
            }
        }

    private object NoOpIntCallback : (Int) -> Unit {
        override fun invoke(p1: Int) { }
    }
}
