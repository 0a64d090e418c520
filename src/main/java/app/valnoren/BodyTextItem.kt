/*
 * Renders the order's due date header lines as one lazy list item. The lines are joined into one
 * HTML string, parsed by HtmlCompat and passed with 8dp padding to showBolded.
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
import androidx.core.text.HtmlCompat
import app.display.DisplayOrderStatusCheckData
import app.text.showBolded
import kotlin.jvm.internal.Lambda

internal class BodyTextItem(private val data: DisplayOrderStatusCheckData) : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int)
    {
        // This uses the same skip rule as the other items: with changed 0x10 and a skipping
        // composer, the previous output stays in place.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(617112103, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenOrderStatusCheckStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:339)")
            }

            // Joining with <br> puts each entry on its own line, so ["A", "B"] becomes A<br>B.
            // Entries are parsed as HTML in mode 0 with no image getter or tag handler, so a
            // literal '<' in an entry is read as markup.
            showBolded(
                HtmlCompat.fromHtml(data.dueDateHeader.joinToString("<br>"), 0, null, null),
                Modifier
                    .padding(Dp(8f)),
                0,
                composer,
                56,
                4
            )

            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }
    }
}
