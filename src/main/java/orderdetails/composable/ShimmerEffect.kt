/*
 * Builds an animated gradient brush for loading placeholders. An infinite transition moves the
 * gradient's end point from the origin to (1500, 1500) over 1200 ms, then restarts from zero.
 */
package orderdetails.composable

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.theme.AppTheme

@Composable
fun shimmerBrush(): Brush {
    // The middle color is the center color at 30% alpha, placed between two copies of the start
    // color.
    val shimmerColors = listOf(
        AppTheme.colors.shimmerStart,
        AppTheme.colors.shimmerCenter.copy(alpha = 0.3f),
        AppTheme.colors.shimmerStart
    )

    val transition = rememberInfiniteTransition(label = "shimmer_transition")
    // RepeatMode.Restart makes the value jump from 1500 back to 0 instead of reversing, so the
    // sweep always runs in one direction.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1500f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_animation"
    )

    // Reading translateAnim.value here makes the caller recompose on every frame. At a value of
    // 750, the colors span (0,0) to (750,750), with the center color near (375,375).
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(x = translateAnim.value, y = translateAnim.value)
    )
}
