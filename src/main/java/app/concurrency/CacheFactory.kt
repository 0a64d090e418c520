/*
 * Declares a factory for this package's cache, memoization, lazy-value and provider types. Only
 * signatures are given here, so what each one builds depends on the implementing class.
 */
package app.concurrency

interface CacheFactory {

  fun <K, V> createCacheStore(): CacheStore<K, V>

  /**
   * Keys must be non-null (K : Any).
   */
  fun <K : Any, V> createMemoizedFunction(calculateValue: (K) -> V): MemoizedFunction<K, V>

  fun <K : Any, V> createMemoizedPredicate(calculateValue: (K) -> V): MemoizedPredicate<K, V>

  fun <T> createValueProvider(calculate: () -> T): ValueProvider<T>

  fun <K, V> createCache(): Memoizer<K, V>

  fun <T> createLazyValue(calculateValue: () -> T): LazyValue<T>

  fun <T> createConditionalLazy(init: () -> T, fallback: (Boolean) -> T, finally: (T) -> Unit): LazyValue<T>

  fun <T> createLazyWithDefault(calculateValue: () -> T, defaultValue: T): LazyValue<T>

  fun <T> evaluate(calculateValue: () -> T): T
}
