package app.concurrency

/** Cache for storing key-value relationships. */
interface CacheStore<K, V>
