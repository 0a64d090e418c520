package decorations

import androidx.recyclerview.widget.RecyclerView

/**
 * Removes every item decoration of this list and adds [decoration] when there is one.
 */
fun RecyclerView.replaceItemDecoration(decoration: RecyclerView.ItemDecoration?) {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
    decoration?.let { addItemDecoration(it) }
}
