/*
 * Index-based item content for a lazy list of help actions: each call looks up items[index] and
 * hands it, with onAction, to showBasicValnorenAction.
 */
package app.valnoren

import app.display.HelpAction
import androidx.compose.foundation.lazy.LazyItemScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer

/**
 * Same item layout as ValnorenLazyItemsContent, but with no checkbox gate. Every action renders
 * through showBasicValnorenAction.
 */
class ValnorenLazyListItemContent(
    private val items: List<HelpAction>,
    private val onAction: (HelpAction) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) = renderItem(p1, p2, p3, p4)

    private fun renderItem(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The lazy list's item count must equal items.size, since an index past the end throws
        // here.
        showBasicValnorenAction(action = items[index], onAction = onAction)
    }
}
