/*
 * Suspend helpers on a0_2 that pass scroll deltas to consumeDelta inside c and return the
 * accumulated result.
 */
package gesture.scroll

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import gesture.scroll.a0_2

suspend fun a0_2.animateScrollBy(
    value: Float,
    animationSpec: AnimationSpec<Float> = spring()
): Float {
    var previousValue = 0f
    c {
        // Passes only the change since the last frame. For example, animated values 30 then 50
        // send deltas of 30 then 20 when each delta is fully returned.
        animate(0f, value, animationSpec = animationSpec) { animatedValue, _ ->
            previousValue += consumeDelta(animatedValue - previousValue)
        }
    }
    return previousValue
}

suspend fun a0_2.scrollBy(value: Float): Float {
    var previousValue = 0f
    c {
        previousValue = consumeDelta(value)
    }
    return previousValue
}
