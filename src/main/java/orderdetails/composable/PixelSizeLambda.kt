package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates
internal data class PixelSizeLambda(
    private val onWidth: (Int) -> Unit
) : (LayoutCoordinates) -> Unit {
    /**
     * Passes the width of it.size on to onWidth.
     */
    override fun invoke(it: LayoutCoordinates) {
        onWidth(
            it.size.width
        )
    }
}
