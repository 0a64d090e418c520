/*
 * Wraps an animation iteration count as an Int without allocating.
 */
package orderdetails.composable

@JvmInline
value class OrderStatusLottieAnimationIterations(
    val iterations: Int,
)
