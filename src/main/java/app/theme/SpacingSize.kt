package app.theme

import androidx.compose.ui.unit.Dp

/**
 * A spacing token read through its size, as the token-object form of the scale is read.
 */
val Dp.size: Dp get() = this
