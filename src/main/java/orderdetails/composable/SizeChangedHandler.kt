package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates as r_2

class SizeChangedHandler(
    private val onHeightChange: (Int) -> Unit
) : Function1<r_2, Unit> {
    /**
     * Passes the single Int from size.a().f() to onHeightChange on every size change.
     */
    override fun invoke(size: r_2) {
        onHeightChange(size.size.height)
    }
}
