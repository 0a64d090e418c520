/*
 * Lays out all CSAT actions side by side in one layout node inside a lazy list item. It opens
 * replaceable groups, then creates or reuses a ComposeUiNode and sets its measure policy,
 * composition locals, key hash and modifier. Next it emits one weighted ValnorenAction per action
 * and calls q0_2.a between neighbours. Every group and the node are closed in reverse order before
 * the trace ends.
 */
package app.valnoren

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import app.action.ValnorenAction
import app.display.DisplayRequestCsatData
import app.display.HelpAction
import b1.q0_2
import kotlin.jvm.internal.Lambda

internal class CsatOptionListItem(private val data: DisplayRequestCsatData, private val onAction: (HelpAction) -> Unit) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit>
{
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int)
    {
        if ((changed and 0x51) == 0x10 && composer.skipping)
        {
            composer.skipToGroupEnd()
        }
        else
        {
            if (isTraceInProgress())
            {
                traceEventStart(-1640507840, changed, -1, "com.example.helpcentre.ui.compose.valnoren.ValnorenRequestCsatStepFlow.<anonymous>.<anonymous> (ValnorenStepFlowViewer.kt:398)")
            }
            // Row layout holding the options, written out node by node
            val arrangement = b1.b_2.a.f()
            val csatData = data
            val optionAction = onAction
            // Groups opened from here on must close in reverse order. This one is the last to end,
            // after the node has been closed.
            composer.startReplaceableGroup(693286680)
            val rowModifier = Modifier
            // rowMeasurePolicy turns the arrangement and the i2.c_2.a.l() value into the policy
            // the node uses to measure its children.
            val measurePolicy = rowMeasurePolicy(arrangement, i2.c_2.a.l(), composer, 6)
            composer.startReplaceableGroup(-1323940314)
            // The key hash and the current composition locals are read before the node starts, so
            // they belong to this position in the composition.
            val compositeKeyHash = currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val node = ComposeUiNode.Companion
            val factory = node.Constructor
            val materializer = modifierMaterializerOf(rowModifier)
            if (composer.applier !is Applier<*>)
            {
                invalidApplier()
            }
            // On first composition, while inserting, a node is built with the ComposeUiNode
            // constructor. On later passes the existing node is reused, so its state carries over.
            composer.startReusableNode()
            if (composer.inserting)
            {
                composer.createNode(factory)
            }
            else
            {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            // The measure policy and the locals go through Updater.set, which writes only when
            // inserting or when the value differs from the one last remembered.
            updater.set(measurePolicy, node.SetMeasurePolicy)
            updater.set(localMap, node.SetResolvedCompositionLocals)
            val setKeyHash = node.SetCompositeKeyHash
            // The key hash follows the same rule by hand. For example, a remembered 17 and a
            // current 17 write nothing, while any difference stores the new hash and applies it to
            // the node.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash)
            {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setKeyHash)
            }
            // The row modifier is materialized after the node's properties are set and before any
            // child is emitted inside it.
            materializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope = RowScopeInstance
            composer.startReplaceableGroup(-1362128545)
            // Each action gets weight(1f) in the row scope, so all options share the leftover
            // width equally. With three actions, each takes a third of what remains after the two
            // gaps.
            csatData.actions.forEachIndexed { index, action ->
                val itemModifier = Modifier
                val spacing = 8f
                ValnorenAction(
                    action,
                    with(rowScope) { itemModifier.padding(vertical = Dp(spacing)).weight(1f) },
                    false,
                    0,
                    optionAction,
                    composer,
                    8,
                    12,
                )
                // This group is opened for every action, even when no gap follows, so the group
                // structure is the same at each index.
                composer.startReplaceableGroup(409394776)
                // spacing only between options, not after the last one
                if (index < csatData.actions.size - 1)
                {
                    // For three actions, size - 1 is 2, so indices 0 and 1 call q0_2.a and index 2
                    // does not. An empty list emits no children and no gaps.
                    q0_2.a(t_2.w(itemModifier, Dp(spacing)), composer, 6)
                }
                composer.endReplaceableGroup()
            }
            // These close, in order, the loop group, the content group and the node. The last two
            // close the groups opened before the node.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            if (isTraceInProgress())
            {
                traceEventEnd()
            }
        }
    }
}
