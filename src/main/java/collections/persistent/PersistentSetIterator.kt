/*
 * Walks a persistent set's chain from a start element by following each element's next link. It
 * stops after map.size elements, not at a missing link. A failed lookup means an element's hash no
 * longer matches its key.
 */
package collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentSetIterator<E>(
    private var next: Any?,
    private val map: Map<E, Links>
) : Iterator<E> {
    private var index: Int = 0
    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        ensureHasNext()
        val current = next
        index++
        val links = map[current as E]
        if (links == null) throw ConcurrentModificationException(
            "Hash code of an element ($current) has changed after it was added to the persistent set."
        )
        next = links.next
        return current
    }
}
