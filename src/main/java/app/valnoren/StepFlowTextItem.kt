/*
 * Lazy list item for body copy, drawn in the theme's body style and primary text color and padded
 * 8 dp on every side; unlike StepFlowSubtitleItem it adds no background or full-width fill.
 */
package app.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

private class StepFlowTextItem(
    private val text: String,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.bodyStyle,
        )
    }
}
