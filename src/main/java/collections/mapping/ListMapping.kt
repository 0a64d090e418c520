/*
 * Maps a plain List through the shared monad instance by wrapping it in KindedList, then casting
 * the kinded result back to List.
 */
package collections.mapping

import hkt.data.KindedList
import hkt.typeclass.MonadInstance

// Uses the interface's default map/flatMap/just implementations.
val mapper: MonadInstance = object : MonadInstance {}

@Suppress("UNCHECKED_CAST")
fun <A, B> mapList(list: List<A>, f: (A) -> B): List<B> {
    return with(ListMappingScope) {
        mapper.map(KindedList(list), f) as List<B>
    }
}
