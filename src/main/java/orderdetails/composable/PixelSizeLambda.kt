package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates as r_2

internal data class PixelSizeLambda(
    private val onWidth: (Int) -> Unit
) : (r_2) -> Unit {
    /**
     * Passes x3.r_2.f applied to it.a() on to onWidth.
     */
    override fun invoke(it: r_2) {
        onWidth(
            it.size.width
        )
    }
}
