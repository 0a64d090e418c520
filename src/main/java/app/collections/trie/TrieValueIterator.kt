/*
 * Yields only the value slot of each key-value pair and skips the key slot.
 */
package app.collections.trie

import app.collections.util.assert

internal class TrieValueIterator<K, V> : TrieIterator<K, V, V>() {
    override fun next(): V {
        assert(hasNextKey())
        setCurrentIndex(idx + 2)
        @Suppress("UNCHECKED_CAST")
        return curBuf[idx - 1] as V
    }
}
