package app.dialogs

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * Icon, title and optional subtitle of one segment.
 */
data class SegmentData(
  @DrawableRes val iconResId: Int,
  val title: String,
  val subtitle: String?
) : Serializable
