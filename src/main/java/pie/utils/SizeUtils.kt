package pie.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/** A square of this side. */
fun Dp.squareAspectRatio(): DpSize = DpSize(this, this)
