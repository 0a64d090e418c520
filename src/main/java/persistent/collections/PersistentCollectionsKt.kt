/*
 * Factory and conversion functions for persistent lists and maps, built on PersistentVector and
 * BackingMap. Conversions reuse an existing persistent value, or build one from a builder, before
 * they copy anything.
 */
package persistent.collections

import util.mapview.BackingMap
import vector.PersistentVector

@Suppress("UNCHECKED_CAST")
fun <E> emptyPersistentList(): PersistentList<E> = PersistentVector.emptyOf() as PersistentList<E>

fun <E> persistentListOf(vararg elements: E): PersistentList<E> =
    emptyPersistentList<E>().addAll(elements.asList())

fun <K, V> emptyPersistentMap(): PersistentMap<K, V> =
    BackingMap.Empty.get()

fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): PersistentMap<K, V> =
    emptyPersistentMap<K, V>().builder().apply { putAll(pairs) }.build()

internal fun <E> PersistentList<E>.addAllToPersistentList(elements: Iterable<E>): PersistentList<E> =
    if (elements is Collection<E>) {
        addAll(elements)
    } else {
        builder().apply {
            elements.forEach { add(it) }
        }.build()
    }

fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> =
    if (this is ImmutableList) this else this.toPersistentList()

/**
 * A list that is already persistent is returned as it is, and a builder is built, before any copy
 * is made.
 */
fun <T> Iterable<T>.toPersistentList(): PersistentList<T> = this as? PersistentList<T> ?:
    (this as? PersistentList.PersistentListBuilder<T>)?.build() ?:
    emptyPersistentList<T>().addAllToPersistentList(this)

fun <K, V> Map<K, V>.toPersistentMap(): ImmutableMap<K, V> =
    (this as? PersistentMap<K, V>) ?:
    (this as? PersistentMap.PersistentMapBuilder<K, V>)?.build() ?:
    emptyPersistentMap<K, V>().putAll(this)
