/*
 * Marks the item as checked by storing a copy of its selection with isChecked true. This makes its
 * row show the extra input, and the clicked argument is ignored.
 */
package app.valnoren

import app.display.Item

private class SelectItemAction(
    private val selections: MutableMap<String, ItemSelectionData>,
    private val item: Item
) : (Item) -> Unit { private fun onSelected(clickedItem: Item) { selections[item.id] = selections.getValue(item.id).copy(isChecked = true) } override fun invoke(clickedItem: Item) = onSelected(clickedItem) }
