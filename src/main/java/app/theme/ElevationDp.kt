/*
 * Wraps a Dp so that elevation values have their own type, apart from plain sizes.
 */
package app.theme

import androidx.compose.ui.unit.Dp

class ElevationDp(val value: Dp)
