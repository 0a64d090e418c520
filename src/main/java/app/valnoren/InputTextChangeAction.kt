/*
 * Stores typed text into the item's selection as a copy, keeping its other fields.
 */
package app.valnoren

import app.display.Item

private class InputTextChangeAction(
    private val selections: MutableMap<String, ItemSelectionData>,
    private val item: Item
) : (String) -> Unit { override fun invoke(inputText: String) { selections[item.id] = selections.getValue(item.id).copy(text = inputText) } }
