package app.restaurant

import androidx.compose.ui.unit.Dp

// Reduces the height by the adjustment, never going below the minimum height
fun Float.adjustedHeight(heightAdjustment: Float, minimumComponentHeight: Dp): Dp {
  // The receiver is read as dp before the adjustment is subtracted.
  val height = Dp(Dp(this).value - heightAdjustment)
  return if (height > minimumComponentHeight) height else minimumComponentHeight
}
