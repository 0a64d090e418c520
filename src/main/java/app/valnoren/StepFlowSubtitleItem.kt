/*
 * Lazy list item that shows a subtitle string centered inside a full-width box filled with the
 * theme's surface color and medium shape.
 */
package app.valnoren

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

private class StepFlowSubtitleItem(
    private val text: String,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // Modifier order matters: background comes before the vertical padding, so the 8 dp sits
        // inside the colored shape; fillMaxWidth lets TextAlign.Center center across the whole
        // row, and wrapContentHeight keeps the box as tall as the text plus padding.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            modifier =
                Modifier.fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = AppTheme.colors.surface,
                        shape = AppTheme.shapes.medium,
                    )
                    .padding(vertical = 8.dp),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.subtitleStyle,
        )
    }
}
