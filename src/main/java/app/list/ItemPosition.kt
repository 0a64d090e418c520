package app.list

/**
 * The items loaded so far of a paged list. Binding the last of them asks [loadNext] for the next
 * page while [hasMore]; a fresh ItemPosition is published once that page has arrived.
 */
class ItemPosition<T>(
    val items: List<T>,
    val hasMore: Boolean,
    private val loadNext: () -> Unit,
) {

    val size: Int get() = items.size

    operator fun get(position: Int): T = items[position]

    /**
     * Called as the item at [position] is bound; the last item loads the next page.
     */
    fun loadAround(position: Int) {
        if (hasMore && position == items.size - 1) loadNext()
    }
}
