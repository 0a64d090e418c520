/*
 * Wraps a display Item with its own Compose state holders for error, focus and checked flags, and
 * wraps each of the item's subItems the same way, so every nested entry carries independent state.
 */
package app.helpcentre.valnoren

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.display.Item
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ItemDisplayData(
    val item: Item,
    val subItems: ImmutableList<ItemDisplayData> = item.subItems.map { ItemDisplayData(it) }.toImmutableList(),
    var additionalContext: String = "",
    private val assumedQuantity: MutableState<Int> = mutableStateOf(item.assumedQuantity ?: 0),
    val isError: MutableState<Boolean> = mutableStateOf(false),
    val isFocused: MutableState<Boolean> = mutableStateOf(false),
    val isChecked: MutableState<Boolean> = mutableStateOf(false)
)
