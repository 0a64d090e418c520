package cache

/**
 * Keeps the values of remote feature switches, so each one is read from its source once.
 */
interface BasketSource {

    /**
     * The value stored under [key], or the one [load] returns, which is then stored under it.
     */
    fun getOrLoad(key: String, load: () -> Boolean): Boolean
}
