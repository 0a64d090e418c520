package scrolling

/**
 * How many rows a smooth scroll is left to cover after a jump.
 */
private const val SMOOTH_SCROLL_DISTANCE = 5

/**
 * When [target] is more than a few rows away from [firstVisible], calls [jumpTo] with the row that
 * few rows short of it on the near side, so a smooth scroll started afterwards stays short.
 * Nothing is called when the target is already near.
 */
fun jumpNearTarget(firstVisible: Int, target: Int, jumpTo: (Int) -> Unit) {
    if (target - firstVisible > SMOOTH_SCROLL_DISTANCE) {
        jumpTo(target - SMOOTH_SCROLL_DISTANCE)
    } else if (firstVisible - target > SMOOTH_SCROLL_DISTANCE) {
        jumpTo(target + SMOOTH_SCROLL_DISTANCE)
    }
}
