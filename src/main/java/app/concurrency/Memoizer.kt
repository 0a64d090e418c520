package app.concurrency

/** Cache that computes missing values on request. */
interface Memoizer<K, V> {
    /**
     * Returns the value associated with [key].
     * @param compute if key is not found in the cache, [compute] will be called to
     * compute the value.
     */
    fun getOrCompute(key: K, compute: () -> V): V
}
