/*
 * A read-only List whose subList returns an ImmutableList view backed by the original list rather
 * than a copy.
 */
package persistent.collections

import indexing.IndexChecks

interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)

    private class SubList<out E>(private val source: ImmutableList<E>, private val start: Int, private val end: Int) : AbstractList<E>(), ImmutableList<E> {
        init {
            IndexChecks.checkRangeIndexes(start, end, source.size)
        }

        override val size: Int
            get() = end - start

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets are added to start and the original source is kept, so nested views stay one
            // level deep: start 2 with subList(1, 3) gives source range 3 to 5.
            return SubList(source, start + fromIndex, start + toIndex)
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[start + index]
        }
    }
}
