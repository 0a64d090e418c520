/*
 * Draws the order status check header text as a lazy list item. It pads the text by 8dp, tags it
 * for tests, and passes the header with AppTheme's header colour and header style to v3_2.c.
 */
package app.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import app.display.DisplayOrderStatusCheckData
import app.theme.AppTheme
import kotlin.jvm.internal.Lambda
import m1.v3_2

internal class HeaderTextItem(private val data: DisplayOrderStatusCheckData) : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int) {
        // Changed masked with 0x51 must be 0x10, and the composer must be skipping; otherwise the
        // header is drawn again.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress()) traceEventStart(
                1102057352, changed, -1,
                "com.example.helpcentre.ui.compose.valnoren.ValnorenOrderStatusCheckStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:328)"
            )
            val header = data.header
            // The TAG_FLOW_HEADER tag is shared with CsatHeaderTextItem, so tests that look it up
            // match either flow's header. The padding sits outside the tag in the chain.
            val headerModifier = Modifier
                .padding(Dp(8f))
                .testTag("TAG_FLOW_HEADER")
            val theme = AppTheme
            val stability = AppTheme.stability
            // Typography and colors below use the same stability value and composer, so both come
            // from the same theme read.
            val style = theme.typography(composer, stability).headerStyle

            // Apart from the header, modifier, colour and style, every slot is zero, null or
            // false.
            v3_2.c(
                header, headerModifier, theme.colors(composer, stability).headerColor, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
