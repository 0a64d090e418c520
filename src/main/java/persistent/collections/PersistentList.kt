/*
 * Adds an addAll that yields a PersistentList and a MutableList builder whose build() turns it
 * back into one.
 */
package persistent.collections

interface PersistentList<out E> : ImmutableList<E> {
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun builder(): PersistentListBuilder<@UnsafeVariance E>

    interface PersistentListBuilder<E> : MutableList<E>{
        fun build(): PersistentList<E>
    }
}
