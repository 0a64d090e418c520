/*
 * Merges two collections into an insertion-ordered set without duplicates, and filters null and
 * empty scopes out of a list.
 */
package app.util2

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

fun <T> mergeCollections(
    collection1: Collection<T>?,
    collection2: Collection<T>,
): Collection<T>? = if (collection2.isEmpty()) {
    collection1
} else if (collection1 == null) {
    collection2
} else if (collection1 is LinkedHashSet<T>) {
    // Adds into the caller's own set, so anyone else holding collection1 sees the new items.
    collection1.apply { addAll(collection2) }
} else {
    // For example, the list [a, b] plus [b, c] gives {a, b, c}.
    LinkedHashSet(collection1).apply { addAll(collection2) }
}

fun filterScopes(scopes: Iterable<MemberScope?>): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberScope.Empty) result.add(scope)
    }
    return result
}
