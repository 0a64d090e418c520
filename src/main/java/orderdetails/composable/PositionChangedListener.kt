/*
 * Callback taking two IntSize values that ignores both and calls onChange on every invocation.
 */
package orderdetails.composable

class PositionChangedListener(
    private val onChange: () -> Unit
) : Function2<androidx.compose.ui.unit.IntSize, androidx.compose.ui.unit.IntSize, Unit> {
    override fun invoke(first: androidx.compose.ui.unit.IntSize, second: androidx.compose.ui.unit.IntSize) {
        onChange()
    }
}
