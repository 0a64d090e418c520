/*
 * Adds two RecyclerView helpers. The decoration property treats the view as holding a single
 * decoration, and createGridLayoutManager installs a grid whose span sizes come from the adapter's
 * view types.
 */
package ui.spacing

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

var RecyclerView.decoration: RecyclerView.ItemDecoration?
    get() {
        return if (itemDecorationCount > 0) getItemDecorationAt(0) else null
    }
    set(value) {
        // The loop re-reads the getter, so every decoration is removed, not just the first;
        // assigning null only clears them.
        while (decoration != null) {
            removeItemDecorationAt(0)
        }
        if (value != null) {
            addItemDecoration(value)
        }
    }

fun RecyclerView.createGridLayoutManager(
    spanCount: Int,
    defaultSpanSize: Int = 1,
    defaultSpanCountCondition: RecyclerView.Adapter<*>.() -> Boolean = { false },
    columnSpanByViewType: (viewType: Int, spanCount: Int) -> Int? = { _, _ -> null }
): GridLayoutManager {
    return GridLayoutManager(context, spanCount).also { manager ->
        layoutManager = manager
        manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A missing adapter, a true condition, or a null from columnSpanByViewType each
                // fall back to defaultSpanSize.
                val viewType = adapter?.takeIf { !it.defaultSpanCountCondition() }?.getItemViewType(position)
                return viewType?.let { columnSpanByViewType(it, manager.spanCount) } ?: defaultSpanSize
            }
        })
    }
}
