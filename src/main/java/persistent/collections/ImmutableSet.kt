/*
 * A read-only Set that is also an ImmutableCollection.
 */
package persistent.collections

interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
