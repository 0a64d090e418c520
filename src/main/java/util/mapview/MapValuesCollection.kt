/*
 * Read-only view of a BackingMap's values: size and membership go to the map, and iteration goes
 * to MapValuesIterator.
 */
package util.mapview

import persistent.collections.ImmutableCollection

internal class MapValuesCollection<K, V>(private val map: BackingMap<K, V>) :
    AbstractCollection<V>(), ImmutableCollection<V> {

    override val size: Int
        get() = map.size

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> = MapValuesIterator(map)
}
