/*
 * Renders one HelpAction of the CSAT flow as a lazy list item. ValnorenAction gets the action, a
 * modifier with 8dp vertical padding, false, 0 and the onAction callback; this item never calls
 * the callback itself.
 */
package app.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.action.ValnorenAction
import app.display.HelpAction
import kotlin.jvm.internal.Lambda

/**
 * Both values are held as given. Showing a different action takes a new instance.
 */
internal class CsatOptionItem(
    private val action: HelpAction,
    private val onAction: (HelpAction) -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int)
    {
        // With changed 0x10 and a skipping composer, the whole ValnorenAction call is skipped.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(-1758050636, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenRequestCsatStepFlow.<anonymous>.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:419)")
            }
            // The padding is vertical only, so neighbouring items are separated by 8dp above and
            // below, while the width is left to ValnorenAction.
            val modifier = Modifier
                .padding(vertical = Dp(8f))
            ValnorenAction(
                action,
                modifier,
                false,
                0,
                onAction,
                composer,
                56,
                12,
            )
            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }


    }
}
