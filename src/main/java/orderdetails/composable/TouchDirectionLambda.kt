package orderdetails.composable

import android.view.MotionEvent
import kotlin.jvm.internal.Ref

/**
 * This class provides a callback function that can be used
 * to know the direction of a touch event.
 */
data class TouchDirectionLambda(
    private val startY: Ref.FloatRef,
    private val onDirection: (down: Boolean) -> Unit
) : (MotionEvent) -> Unit {
    override fun invoke(motionEvent: MotionEvent) {
        when (motionEvent.action) {
            // When the user first presses his finger, we save the Y position
            // of the initial touch. When the user starts dragging his finger
            // on the screen we check if the position of his finger increases
            // and report the result.
            MotionEvent.ACTION_DOWN -> startY.element = motionEvent.y

            MotionEvent.ACTION_MOVE -> {
                // Screen Y grows downward, so a Y above the start means down. An equal Y reports
                // false. Without a prior ACTION_DOWN, the last stored startY is compared.
                if (startY.element < motionEvent.y) {
                    onDirection(true)
                } else {
                    onDirection(false)
                }
            }
            else -> Unit
        }
    }
}
