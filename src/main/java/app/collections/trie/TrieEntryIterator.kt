/*
 * Walks key-value slot pairs and wraps each pair as an entry tied to the map.
 */
package app.collections.trie

import app.collections.util.assert

internal class TrieEntryIterator<K, V>(
    private val parentIterator: TrieMap<K, V>,
) : TrieIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        assert(hasNextKey())
        // Skips both slots, so the pair now sits at idx-2 and idx-1.
        setCurrentIndex(idx + 2)
        @Suppress("UNCHECKED_CAST")
        return TrieMapEntry(parentIterator, curBuf[idx - 2] as K, curBuf[idx - 1] as V)
    }
}
