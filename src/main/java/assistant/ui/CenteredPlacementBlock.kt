/*
 * Centers a measured child inside the maximum constraint box, and placeRelative mirrors x in
 * right-to-left layouts.
 */
package assistant.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class CenteredPlacementBlock(
    private val constraints: Constraints,
    private val placeable: Placeable,
) {

    fun placeChild(scope: Placeable.PlacementScope) {
        // Integer division rounds down, so a maxWidth of 100 and a width of 41 give an x of 29.
        val x = (constraints.maxWidth - placeable.width) / 2
        val y = (constraints.maxHeight - placeable.height) / 2
        scope.placeRelative(placeable, x, y)
    }
}
