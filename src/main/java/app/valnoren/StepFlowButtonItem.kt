/*
 * Lazy list item for one late-order update that calls showOrderDueTime with the update's
 * newDueDateRange as the new range and its dueDate as the old time.
 */
package app.valnoren

import app.display.DisplayLateOrderUpdateData
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

private class StepFlowButtonItem(
    private val update: DisplayLateOrderUpdateData,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        showOrderDueTime(
            newRange = update.newDueDateRange,
            oldTime = update.dueDate,
        )
    }
}
