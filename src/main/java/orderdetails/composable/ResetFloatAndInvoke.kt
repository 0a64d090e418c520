/*
 * Click handler that passes 0 to setFloatState on the float state before calling onClickAction, so
 * the reset happens first.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState

class ResetFloatAndInvoke(
    private val onClickAction: () -> Unit,
    private val mutableState: MutableState<Float>
) : Function0<Unit> {
        override fun invoke() {
        mutableState.setFloatState(0f)
        onClickAction()
    }
}
