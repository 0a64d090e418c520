/*
 * Lazy list item that writes the update's header text in the theme's primary text color and header
 * style, with 8 dp padding on every side.
 */
package app.valnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.display.DisplayLateOrderUpdateData
import app.theme.AppTheme
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp

private class StepFlowHeaderItem(
    private val update: DisplayLateOrderUpdateData,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // The testTag comes after padding in the chain, so it marks the padded node and UI tests
        // can find the header by that tag.
        Text(
            text = update.header,
            modifier = Modifier.padding(8.dp).testTag("TAG_FLOW_HEADER"),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.headerStyle,
        )
    }
}
