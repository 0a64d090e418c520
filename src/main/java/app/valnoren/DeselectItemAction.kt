/*
 * Marks the constructor's item as unchecked by storing a copy of its selection with isChecked
 * false. The clicked argument is ignored. getValue throws if the item has no entry.
 */
package app.valnoren

import app.display.Item

private class DeselectItemAction(
    private val selections: MutableMap<String, ItemSelectionData>,
    private val item: Item
) : (Item) -> Unit { private fun onDeselected(clickedItem: Item) { selections[item.id] = selections.getValue(item.id).copy(isChecked = false) } override fun invoke(clickedItem: Item) = onDeselected(clickedItem) }
