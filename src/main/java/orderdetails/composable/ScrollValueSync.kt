package orderdetails.composable

import androidx.compose.runtime.MutableState
import kotlin.math.abs

class ScrollValueSync(private val isStacked: Boolean, private val scrollPer: Int, private val mutableState: MutableState<Int?>):
    Function0<Unit> {
    /**
     * Does nothing unless the sheet is stacked. With nothing stored, newH itself is compared, so
     * an offset of 5 or less is never stored. For example, stored 100 and new 104 keeps 100.
     */
    override fun invoke() {
        if (isStacked) {
            val newH: Int = bottomSheetHeightOffset(scrollPer)
            val exisitingH = mutableState.getNumberState()

            // Only store the new offset when it differs from the stored one by more than 5.
            val diff =
                if (exisitingH != null) abs(exisitingH - newH).toFloat() else newH.toFloat()
            if (diff > 5f) {
                mutableState.setNumberState(newH)
            }
        }
    }
}
