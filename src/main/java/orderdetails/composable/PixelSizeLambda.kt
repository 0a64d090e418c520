package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates
internal data class PixelSizeLambda(
    private val onWidth: (Int) -> Unit
) : (LayoutCoordinates) -> Unit {
    /**
     * Passes x3.r_2.f applied to it.a() on to onWidth.
     */
    override fun invoke(it: LayoutCoordinates) {
        onWidth(
            it.size.width
        )
    }
}
