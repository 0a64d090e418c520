package app.offers.menu

/**
 * Appends values to per-key lists. A new key goes to the end of the LinkedHashMap insertion order.
 */
class MapListUpdater {

    fun <Key, Value> addOrUpdate(
        mapToUpdate: LinkedHashMap<Key, MutableList<Value>>,
        key: Key,
        value: Value,
    ) {
        mapToUpdate[key]?.let {
            it.add(value)
        } ?: run {
            mapToUpdate[key] = mutableListOf(value)
        }
    }

    fun <Key, Value> addOrUpdateAll(
        mapToUpdate: LinkedHashMap<Key, MutableList<Value>>,
        valuesMap: LinkedHashMap<Key, MutableList<Value>>,
    ) {
        for ((key, value) in valuesMap) {
            val mutableList = mapToUpdate[key]
            mutableList?.let {
                it.addAll(value)
            } ?: run {
                // Copied, so later appends never change the list still held by valuesMap.
                mapToUpdate[key] = value.toMutableList()
            }
        }
    }

    /**
     * The read-only list form: the key's list is replaced by a copy with value appended.
     */
    fun <Key, Value> add(
        mapToUpdate: LinkedHashMap<Key, List<Value>>,
        key: Key,
        value: Value,
    ) {
        mapToUpdate[key] = mapToUpdate[key].orEmpty() + value
    }

    /**
     * The read-only list form of addOrUpdateAll: each key's values are appended in order.
     */
    fun <Key, Value> addAll(
        mapToUpdate: LinkedHashMap<Key, List<Value>>,
        valuesMap: Map<Key, List<Value>>,
    ) {
        for ((key, values) in valuesMap) {
            values.forEach { add(mapToUpdate, key, it) }
        }
    }
}
