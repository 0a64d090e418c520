package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.display.BadItemIssueSelectionData
import kotlin.jvm.internal.Lambda

internal class BadItemIssueItem(private val data: BadItemIssueSelectionData) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress()) traceEventStart(
                -1100976379, changed, -1,
                "com.example.helpcentre.ui.compose.valnoren.ValnorenBadItemIssueStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:522)"
            )
            val header = data.header
            val body = data.body
            // the icon is read but not handed on
            data.headerIcon
            // Header and body are drawn by one showValnorenHeader call inside this single list item,
            // so they scroll and recompose together, not as separate items.
            showValnorenHeader(header, body, null, composer, 512, 0)

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
