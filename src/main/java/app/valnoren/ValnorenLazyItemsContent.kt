package app.valnoren

import app.valnoren.compose.ValnorenAction
import app.display.HelpAction
import app.display.HelpActionType
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import g2.IconButtonState
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

/**
 * Renders one help action per lazy list index. VALNOREN_POST actions stay disabled until the checkbox
 * state reads checked.
 */
class ValnorenLazyItemsContent(
    private val items: List<HelpAction>,
    private val onAction: (HelpAction) -> Unit,
    private val checked: State<Boolean>,
    private val iconButtonState: IconButtonState,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) = renderItem(p1, p2, p3, p4)

    private fun renderItem(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The index must lie in 0 until items.size, or this throws IndexOutOfBoundsException.
        val currentItem = items[index]

        val actionModifier =
            Modifier.padding(horizontal = 8.dp)
                .fillMaxWidth()
                .padding(vertical = 8.dp)

        // Only VALNOREN_POST items depend on the checkbox; every other action type is always enabled.
        val isEnabled = if (currentItem.type == HelpActionType.VALNOREN_POST) checked.isCheckboxChecked() else true

        // The click handler is only recreated when onAction changes.
        val onActionClick =
            remember(onAction) {
                // iconButtonState is not a remember key, so a new state with the same onAction
                // keeps the old handler.
                ActionClickHandler(
                    onAction = onAction,
                    iconButtonState = iconButtonState,
                )
            }

        ValnorenAction(
            action = currentItem,
            modifier = actionModifier,
            isActionEnabled = isEnabled,
            onActionClick = onActionClick,
        )
    }
}
