/*
 * A read-only Collection that adds no members of its own.
 */
package persistent.collections

interface ImmutableCollection<out E> : Collection<E>
