/*
 * On each touch-down, calls onEnable with whether the behaviour is anything other than the
 * bottom-sheet one; other actions are ignored.
 */
package orderdetails.composable

import android.view.MotionEvent
import app.bottomsheet.OrderDetailsScrollBehaviour

private class BehaviourTouchHandler(
    private val onEnable: (Boolean) -> Unit,
    private val behaviour: OrderDetailsScrollBehaviour
) : Function1<MotionEvent, Unit> {
    override fun invoke(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // For example, BOTTOM_SHEET_BEHAVIOUR gives false and any other value gives true.
            onEnable(behaviour != OrderDetailsScrollBehaviour.BOTTOM_SHEET_BEHAVIOUR)
        }
    }
}
