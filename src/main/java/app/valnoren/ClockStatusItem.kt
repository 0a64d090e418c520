/*
 * Shows the order's due time as a lazy list item. It passes the due date range, the due date, the
 * given Clock and true to showOrderDueTime, unless the composer skips the group.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.display.DisplayOrderStatusCheckData
import java.time.Clock
import kotlin.jvm.internal.Lambda

/**
 * The Clock comes from the caller and is passed on unchanged, so the caller decides which clock
 * showOrderDueTime receives, for example a fixed one.
 */
internal class ClockStatusItem(private val data: DisplayOrderStatusCheckData, private val clock: Clock) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int)
    {
        // Changed 0x10 with a skipping composer keeps the last output; any other masked value
        // draws again.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(132166854, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenOrderStatusCheckStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:346)")
            }

            showOrderDueTime(
                data.dueDateRange,
                data.dueDate,
                clock,
                true,
                composer,
                3656,
                0
            )

            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }
    }
}
