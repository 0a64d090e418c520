package app.theme

import androidx.compose.ui.unit.Dp

/**
 * A spacing token read through its size or padding, as the token-object form of the scale is read.
 */
val Dp.size: Dp get() = this

val Dp.padding: Dp get() = this
