package orderdetails.composable

import androidx.compose.ui.layout.LayoutCoordinates
class SizeChangedHandler(
    private val onHeightChange: (Int) -> Unit
) : Function1<LayoutCoordinates, Unit> {
    /**
     * Passes the single Int from size.a().f() to onHeightChange on every size change.
     */
    override fun invoke(size: LayoutCoordinates) {
        onHeightChange(size.size.height)
    }
}
