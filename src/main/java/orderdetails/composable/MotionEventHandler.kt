/*
 * Maps touch events to a flag: ACTION_DOWN reports false and ACTION_UP reports true. Any other
 * action, such as a move or cancel, is ignored.
 */
package orderdetails.composable

import android.view.MotionEvent

private class MotionEventHandler(
    private val onTap: (Boolean) -> Unit
) : Function1<MotionEvent, Unit> {
    override fun invoke(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTap(false)
            MotionEvent.ACTION_UP -> onTap(true)
        }
    }
}
