package util.mapview

/**
 * Yields values in entry order, starting from the map's first key.
 */
internal class MapValuesIterator<K, V>(map: BackingMap<K, V>) : Iterator<V> {

    // Walks the map's entries and hands out only their values
    private val entries = MapEntryIterator<K, V>(map.firstKey(), map.entryMap())

    override fun hasNext() = entries.hasNext()

    override fun next() = entries.next().value
}
