/*
 * Touch callback that reports true on ACTION_UP and ignores every other action, ACTION_DOWN
 * included.
 */
package orderdetails.composable

import android.view.MotionEvent

private class TapHandler(
    private val onTap: (Boolean) -> Unit
) : Function1<MotionEvent, Unit> {
    override fun invoke(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP -> onTap(true)
        }
    }
}
