/*
 * A read-only Map with covariant values and invariant keys.
 */
package persistent.collections

interface ImmutableMap<K, out V> : Map<K, V>
