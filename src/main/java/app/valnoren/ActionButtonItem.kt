/*
 * Invoked by the lazy list, this item either skips its group or passes data.headerIcon and an
 * empty Modifier to showHeaderFlowIcon, with optional trace events around the draw.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.display.DisplayOrderStatusCheckData
import kotlin.jvm.internal.Lambda

/**
 * Lazy list item for the header icon of the order status check flow.
 */
internal class ActionButtonItem(private val data: DisplayOrderStatusCheckData) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int)
    {

        // Skips only when changed masked with 0x51 equals 0x10 and the composer allows skipping.
        // For example, changed 0x10 skips, while 0x11 or 0x00 redraws the icon.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            // Both the start and the end of the trace section are guarded by isTraceInProgress, so
            // no section is opened while tracing is off.
            if (isTraceInProgress())
            {
                traceEventStart(-703591841, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenOrderStatusCheckStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:321)")
            }

            val modifier = Modifier
            showHeaderFlowIcon(data.headerIcon, modifier, composer, 56, 0)

            if (isTraceInProgress())
                traceEventEnd()
        }
    }
}
