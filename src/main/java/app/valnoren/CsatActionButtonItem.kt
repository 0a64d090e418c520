/*
 * Either skips, or draws the CSAT flow's header icon by passing data.headerIcon and an empty
 * Modifier to showHeaderFlowIcon, with optional trace events around the call.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.display.DisplayRequestCsatData
import kotlin.jvm.internal.Lambda

/**
 * Lazy list item for the header icon of the CSAT request flow.
 */
internal class CsatActionButtonItem(private val data: DisplayRequestCsatData) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int)
    {

        // Masking with 0x51 must give exactly 0x10, and the composer must be skipping, for the
        // group to be skipped. Changed 0x50 gives 0x50 and draws again.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            // The trace start and end are each guarded by isTraceInProgress, so they are emitted
            // together only while tracing is on.
            if (isTraceInProgress())
            {
                traceEventStart(-183534119, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenRequestCsatStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:373)")
            }

            val modifier = Modifier
            // the icon is read and handed on
            val headerIcon = data.headerIcon
            showHeaderFlowIcon(headerIcon, modifier, composer, 56, 0)

            if (isTraceInProgress())
                traceEventEnd()
        }
    }
}
