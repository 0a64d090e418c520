/*
 * Turns a list and a mapper into an index lookup. An index out of range throws.
 */
package app.valnoren

private class IndexedItemMapper<T, R> (
    private val mapper: (T) -> R,
    private val items: List<T>
): (Int) -> R {
    private fun mapItem(index: Int): R {
        return mapper(items.get(index))
    }

    override fun invoke(index: Int): R {
        return mapItem(index)
    }
}
