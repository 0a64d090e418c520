package app.menu.composable

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits for the pointer to lift and returns that change when it lifts inside bounds; null when the
 * gesture is cancelled or the pointer lifts outside them.
 */
internal suspend fun AwaitPointerEventScope.waitForUpInBounds(bounds: Rect): PointerInputChange? =
    waitForUpOrCancellation()?.takeIf { bounds.contains(it.position) }
