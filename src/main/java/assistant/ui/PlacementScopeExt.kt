package assistant.ui

import androidx.compose.ui.layout.Placeable

/**
 * Places [placeable] at [x], [y] in this scope, mirrored in right-to-left layouts.
 */
internal fun Placeable.PlacementScope.placeRelative(placeable: Placeable, x: Int, y: Int) {
    placeable.placeRelative(x, y)
}
