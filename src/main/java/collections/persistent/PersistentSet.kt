/*
 * Keeps elements in insertion order without mutating: a TrieMap maps each element to Links naming
 * its neighbours, and first and last mark the ends. add and remove build a new map, rewrite only
 * the entries they touch, and return a new set. Iteration walks next links starting from first.
 */
package collections.persistent

import app.collections.trie.TrieMap
import immutable.ImmutableSet
import ui2.EmptyMarker

/**
 * Insertion-ordered persistent set: every element maps to [Links] pointing at its neighbours.
 */
internal class PersistentSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val map: TrieMap<E, Links>
) : AbstractSet<E>(), ImmutableSet<E> {
    override val size: Int get() = map.size

    /**
     * Re-adding an element that is already present returns this same set, so the element keeps its
     * original position.
     */
    override fun add(element: E): ImmutableSet<E> = when {
        map.containsKey(element) -> this
        isEmpty() -> {
            val newMap = map.put(element, Links())
            PersistentSet(element, element, newMap)
        }
        else -> {
            // Example: adding c to a,b points b's next at c, gives c a prev of b, and makes c the
            // new last.
            val lastLinks = map[last as E]!!
            val newMap = map.put(last, lastLinks.withNext(element)).put(element, Links(last))
            PersistentSet(first, element, newMap)
        }
    }

    override fun remove(element: E): ImmutableSet<E> {
        val links = map[element] ?: return this
        var newMap = map.remove(element)
        if (links.hasPrev) {
            val prevLinks = newMap[links.prev as E]!!
            newMap = newMap.put(links.prev, prevLinks.withNext(links.next))
        }
        if (links.hasNext) {
            val nextLinks = newMap[links.next as E]!!
            newMap = newMap.put(links.next, nextLinks.withPrev(links.prev))
        }
        // Removing b from a,b,c relinks a to c and keeps both ends. Removing a head or tail moves
        // that end to its neighbour.
        val newFirst = if (!links.hasPrev) links.next else first
        val newLast = if (!links.hasNext) links.prev else last
        return PersistentSet(newFirst, newLast, newMap)
    }

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    companion object {
        private val EMPTY: PersistentSet<Any?> = PersistentSet(
            EmptyMarker,
            EmptyMarker,
            TrieMap.emptyMap()
        )

        @Suppress("UNCHECKED_CAST")
        fun <E> emptySet(): ImmutableSet<E> = EMPTY as ImmutableSet<E>
    }
}
