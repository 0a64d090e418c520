/*
 * Draws an endless loading strip that scrolls a horizontal gradient to the left. An infinite
 * transition moves a value from 0 to -1 every two seconds, and the Canvas uses it to offset two
 * copies of the same gradient placed side by side. The copies are exactly one width apart, so when
 * the value reaches -1 the second copy sits where the first began, and the restart does not jump.
 */
package assistant.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.LinearEasing

/**
 * Fills the full available width and takes the given height; it takes no progress input, so it
 * only signals that work is ongoing.
 */
@Composable
fun LoadingBar(
    height: Dp
) {
    val infinityTransition = rememberInfiniteTransition()
    // The value runs linearly from 0 to -1 and snaps back to 0. With a width of 400, a value of
    // -0.25 puts the first gradient at x -100 to 300 and the second at 300 to 700.
    val progress by infinityTransition.animateFloat(
        initialValue = 0f,
        targetValue = -1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2_000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    // Both ends of the color list are DarkGray, so the edge where the two copies meet shows no
    // change of color.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        onDraw = {

            val colors = listOf(
                Color.DarkGray,
                Color.Red,
                Color.LightGray,
                Color.DarkGray
            )

            val gradientWidth: Float = size.width
            val gradientHeight: Float = size.height

            val gradientXStart: Float = gradientWidth * progress
            val gradientXEnd: Float = gradientXStart + gradientWidth
            val gradientXEndPlusOne: Float = 2 * gradientWidth + gradientXStart

            val visible1GradientStart = Offset(gradientXStart, 0f)
            val visible1GradientEnd = Offset(gradientXEnd, 0f)
            val gradient1 = Brush.linearGradient(
                colors = colors,
                start = visible1GradientStart,
                end = visible1GradientEnd
            )

            val visible2GradientStart = Offset(gradientXEnd, 0f)
            val visible2GradientEnd = Offset(gradientXEndPlusOne, 0f)
            val gradient2 = Brush.linearGradient(
                colors = colors,
                start = visible2GradientStart,
                end = visible2GradientEnd
            )

            drawRect(
                brush = gradient1,
                topLeft = visible1GradientStart,
                size = Size(
                    width = gradientWidth,
                    height = gradientHeight
                )
            )
            drawRect(
                brush = gradient2,
                topLeft = visible2GradientStart,
                size = Size(
                    width = gradientWidth,
                    height = gradientHeight
                )
            )
        }
    )
}
