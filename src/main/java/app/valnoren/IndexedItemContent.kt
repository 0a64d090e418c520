/*
 * Builds the per-index content lambda for a lazy list of help actions. It works out which
 * parameters changed, skips when allowed, and otherwise draws list[index] with
 * showBasicValnorenAction.
 */
package app.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.display.HelpAction

internal fun IndexedItemContent(list: List<HelpAction>, onAction: (HelpAction) -> Unit): (
    item: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
) -> Unit = { item, index, composer, changed ->

    var dirty = changed
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.changed(item)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    if ((dirty and 0x2db) == 0x92 && composer.skipping) {
        // For example, changed 0x80 with item and index unchanged gives 0x82 and then 0x92, which
        // matches and skips. A changed index gives 0xA2 and redraws.
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) traceEventStart(
            -632812321, dirty, -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
        )
        // index must lie within list, or list[index] throws, so the lazy list's item count must
        // equal list.size.
        showBasicValnorenAction(list[index], onAction, 0, composer, 8, 4)
        if (isTraceInProgress()) traceEventEnd()
    }


}
