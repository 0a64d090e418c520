/*
 * Lazy list item for one late-order update that draws its header icon, passing update.headerIcon
 * to showHeaderFlowIcon each time the item is composed.
 */
package app.valnoren

import androidx.compose.ui.Modifier
import app.display.DisplayLateOrderUpdateData
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

private class StepFlowBodyItem(
    private val update: DisplayLateOrderUpdateData,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // The bare Modifier adds no size or padding, so layout is left to showHeaderFlowIcon.
        showHeaderFlowIcon(painter = update.headerIcon, modifier = Modifier)
    }
}
