/*
 * Rewrites help actions before passing them on. Only VALNOREN_POST actions are changed; each other
 * action reaches onAction unchanged.
 */
package app.valnoren

import app.display.HelpAction
import app.display.HelpActionType
import com.renvalio.helpcentre.model.consumerhelp.CheckedItem

private class ActionClickHandler(private val onAction: (HelpAction) -> Unit, private val selections: Map<String, ItemSelectionData>) : (HelpAction) -> Unit {
    /**
     * For a post, a mutable copy of the action data gets "items", replacing any earlier value,
     * holding a CheckedItem(id, text) for each checked selection. With three selections, two of
     * them checked, the list has two entries. The copy also gets an empty value.
     */
    fun handleAction(actionClicked: HelpAction) { if (actionClicked.type == HelpActionType.VALNOREN_POST) { val postModifiedData = actionClicked.data.toMutableMap(); val checkedItems = selections.values.filter { it.isChecked }.map { sel -> CheckedItem(sel.id, sel.text) }; postModifiedData["items"] = checkedItems; val newAction = actionClicked.copy(value = "", _data = postModifiedData); onAction(newAction) } else { onAction(actionClicked) } }
    override fun invoke(action: HelpAction) = handleAction(action)
}
