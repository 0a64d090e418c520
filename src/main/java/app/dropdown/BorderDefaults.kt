package app.dropdown

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Border values shared by the design system's outlined components.
 */
object BorderDefaults {
    val width: Dp = 1.dp
}
