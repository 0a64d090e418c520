package menu.provider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the latest list saved for one kind of menu data and hands it to whoever observes it.
 */
class DataProvider<T> {
    private val data = MutableStateFlow<List<T>>(emptyList())

    fun observe(): Flow<List<T>> = data

    fun save(items: List<T>) {
        data.value = items
    }
}
