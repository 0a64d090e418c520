package orderdetails.composable

class PositionChangedListener(
    private val onChange: () -> Unit
) : Function2<x3.r_2, x3.r_2, Unit> {
    /**
     * Calls onChange on every change; both coordinates passed in are ignored.
     */
    override fun invoke(first: x3.r_2, second: x3.r_2) {
        onChange()
    }
}
