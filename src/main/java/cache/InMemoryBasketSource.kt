package cache

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each remote switch's value for the life of the process, so a feature reads the same value
 * on every check.
 */
class InMemoryBasketSource : BasketSource {

    private val values = ConcurrentHashMap<String, Boolean>()

    override fun getOrLoad(key: String, load: () -> Boolean): Boolean = values.getOrPut(key, load)
}
