/*
 * Renders the order status check's body text as a lazy list item by passing data.body and an empty
 * Modifier to basicValnorenBody.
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

internal class FooterItem(private val data: DisplayOrderStatusCheckData) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int)
    {
        // The item is skipped only for changed 0x10 while the composer is skipping.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(-352778395, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenOrderStatusCheckStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:352)")
            }

            val modifier = Modifier
            // CsatFooterItem makes the same call for the CSAT data, so both footers share
            // basicValnorenBody's layout.
            basicValnorenBody(
                data.body,
                modifier,
                0,
                composer,
                48,
                4
            )

            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }
    }
}
