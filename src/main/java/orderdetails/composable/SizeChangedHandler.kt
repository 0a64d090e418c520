package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates
class SizeChangedHandler(
    private val onHeightChange: (Int) -> Unit
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Passes the height of coordinates.size to onHeightChange on every size change.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        onHeightChange(coordinates.size.height)
    }
}
