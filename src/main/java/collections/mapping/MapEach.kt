package collections.mapping

/**
 * Maps every element of the list with [f], keeping the order.
 */
fun <A, B> List<A>.mapEach(f: (A) -> B): List<B> = map(f)
