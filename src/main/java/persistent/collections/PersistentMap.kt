/*
 * The map counterpart: putAll yields a PersistentMap, and the builder's build() returns one.
 */
package persistent.collections

interface PersistentMap<K, V> : ImmutableMap<K, V> {
    fun builder(): PersistentMapBuilder<K, V>
    fun putAll(m: Map<out K, V>): PersistentMap<K, V>

    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build() : PersistentMap<K, V>
    }
}
