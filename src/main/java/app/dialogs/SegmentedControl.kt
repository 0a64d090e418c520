package app.dialogs

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp

/**
 * Waits until all pointers are up and returns the first change, or returns null
 * once a change is consumed or a pointer leaves [inBounds].
 */
suspend fun AwaitPointerEventScope.waitForUpOrCancellation(inBounds: Rect): PointerInputChange? {
  while (true) {
    val event = awaitPointerEvent(PointerEventPass.Main)
    // Checked before bounds, so a release outside the bounds still counts as an up.
    if (event.changes.all { it.changedToUp() }) {
      return event.changes[0]
    }
    if (event.changes.all { !it.isConsumed && inBounds.contains(it.position) }) {
      // Reads the same event on the Final pass so consumption by handlers that run after Main
      // still cancels.
      val finalEvent = awaitPointerEvent(PointerEventPass.Final)
      if (finalEvent.changes.any { it.isConsumed }) {
        return null
      }
    } else {
      return null
    }
  }
}
