package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates
internal data class PixelSizeLambda(
    private val onWidth: (Int) -> Unit
) : (LayoutCoordinates) -> Unit {
    /**
     * Passes the width of coordinates.size on to onWidth.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        onWidth(
            coordinates.size.width
        )
    }
}
