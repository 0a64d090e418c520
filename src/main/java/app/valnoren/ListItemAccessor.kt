/*
 * Turns a list and a block into an index lookup returning block(list[index]).
 */
package app.valnoren

typealias IndexItemAccessor = (index: Int) -> Any?

fun ListItemAccessor(block: (Any?) -> Any?, list: List<Any?>): IndexItemAccessor = { block(list[it]) }
