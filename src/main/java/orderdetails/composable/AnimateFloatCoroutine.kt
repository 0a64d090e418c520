package orderdetails.composable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AnimateFloatCoroutine(
    private val scrollPer: Int,
    private val mutableState: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {
    /**
     * For example, 50 percent gives 0.4 and 100 gives 0.8, while exactly 10 gives 0.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Above 10 percent the value grows with the scroll percentage, otherwise it is zero.
        mutableState.setFloatState(if (scrollPer > 10) scrollPer * 0.8f / 100 else 0f)
    }
}
