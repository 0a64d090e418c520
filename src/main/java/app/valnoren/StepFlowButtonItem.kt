package app.valnoren

import app.display.DisplayLateOrderUpdateData
import c1.LazyItemScope
import kotlin.jvm.internal.Lambda
import v1.Composer

private class StepFlowButtonItem(
    private val update: DisplayLateOrderUpdateData,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Shows the update's new due-date range alongside its old due date.
        showOrderDueTime(
            newRange = update.newDueDateRange,
            oldTime = update.dueDate,
        )
    }
}
