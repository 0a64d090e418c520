/*
 * Item width bounds in dp: at least 120, at most 480.
 */
package app.howitworks

import androidx.compose.ui.unit.dp

internal object TelleNiaDimens {
  val minItemWidth = 120.dp
  val maxItemWidth = 480.dp
}
