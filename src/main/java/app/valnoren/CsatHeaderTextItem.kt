/*
 * Draws the CSAT request header text as a lazy list item. It builds an 8dp padded modifier tagged
 * for tests, reads the header colour and header style from AppTheme for the current composer, and
 * passes them with the header to v3_2.c.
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
import app.display.DisplayRequestCsatData
import app.theme.AppTheme
import kotlin.jvm.internal.Lambda
import m1.v3_2

internal class CsatHeaderTextItem(private val data: DisplayRequestCsatData) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(p1: LazyItemScope, composer: Composer, changed: Int)
    {
        // Masking changed with 0x51 must equal 0x10, and the composer must be skipping, for the
        // header to be left as it was.
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(289993986, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenRequestCsatStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:380)")
            }

            val header = data.header
            // Padding comes before testTag in the chain. HeaderTextItem uses the same
            // TAG_FLOW_HEADER tag, so a lookup by that tag matches the header of either flow.
            val headerModifier = Modifier
                .padding(Dp(8f))
                .testTag("TAG_FLOW_HEADER")
            val theme = AppTheme
            // The same stability value is handed to both the typography and the colors lookup, so
            // the colour and style come from one theme read.
            val stability = AppTheme.stability
            val style = theme.typography(composer, stability).headerStyle

            // Only the header, modifier, colour and style carry values. Every other slot is passed
            // as zero, null or false.
            v3_2.c(
                header, headerModifier, theme.colors(composer, stability).headerColor, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528
            )

            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }
    }
}
