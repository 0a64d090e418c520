/*
 * Pairs animation progress with a possibly null Lottie composition.
 */
package orderdetails.composable

import com.airbnb.lottie.LottieComposition

data class OrderStatusIndicatorAnimation(
    val animationProgress: Float,
    val lottieComposition: LottieComposition?,
)
