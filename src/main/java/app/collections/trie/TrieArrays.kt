package app.collections.trie

/*
Helper function that returns a copy of [array] with the entry ([key], [value]) inserted at [keyIndex]
Returns the modified copy
*/

@Suppress("FunctionName")
private fun <K, V> insertEntry(
    array: Array<Any?>,
    keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    // Two extra slots hold the key and value; e.g. [k0, v0, N] with keyIndex 2 becomes [k0, v0,
    // key, value, N].
    val newArray = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(newArray, 0, 0, keyIndex)
    array.copyInto(newArray, keyIndex + 2, keyIndex, array.size)
    newArray[keyIndex] = key
    newArray[keyIndex + 1] = value
    return newArray
}

/*
Helper function that returns a copy of [array] with the entry at [keyIndex] removed
Returns the modified copy
*/
@Suppress("FunctionName")
private fun removeEntry(
    array: Array<Any?>,
    keyIndex: Int
): Array<Any?> {
    // The pair at keyIndex and keyIndex + 1 is dropped, so keyIndex must point at a key.
    val newArray = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(newArray, 0, 0, keyIndex)
    array.copyInto(newArray, keyIndex, keyIndex + 2, array.size)
    return newArray
}


/*
Helper function that returns a copy of [array] with the node at [nodeIndex] removed.
Returns the modified copy
*/
@Suppress("FunctionName")
private fun removeNode(
    array: Array<Any?>,
    nodeIndex: Int
): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(newArray, 0, 0, nodeIndex)
    array.copyInto(newArray, nodeIndex, nodeIndex + 1, array.size)
    return newArray

}

/*
Helper function that returns a copy of [array], removes the entry
at [keyIndex] and inserts [newNode] before [nodeIndex].
Intended to replace Entry with Node
Returns the modified copy
*/
@Suppress("FunctionName")
private fun insertNode(
    array: Array<Any?>,
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>
): Array<Any?> {
    // Dropping the pair ahead of nodeIndex shifts it left by 2, so keyIndex + 2 must not exceed
    // nodeIndex. E.g. [k0, v0, k1, v1, N0] with keyIndex 0, nodeIndex 4 gives [k1, v1, newNode,
    // N0].
    val insertIndex = nodeIndex - 2
    val newArray = arrayOfNulls<Any?>(array.size - 2 + 1)
    array.copyInto(newArray, 0, 0, keyIndex)
    array.copyInto(newArray, keyIndex, keyIndex + 2, nodeIndex)
    newArray[insertIndex] = newNode
    array.copyInto(newArray, insertIndex + 1, nodeIndex, array.size)
    return newArray
}

/*
Helper function that returns a copy of [array], removes the node at [nodeIndex]
and inserts the entry ([key], [value]) at [keyIndex]
Returns the modified copy
*/

@Suppress("FunctionName")
private fun <K, V> insertEntryAndShift(
    array: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V
): Array<Any?> {
    // One slot grows because a node (1 slot) becomes a pair (2 slots); e.g. [k0, v0, N0, N1] with
    // keyIndex 2, nodeIndex 2 gives [k0, v0, key, value, N1].
    val newArray = array.copyOf(array.size + 1)
    // The tail shift must come first: it overwrites the node at nodeIndex, and the later shift
    // writes over nodeIndex + 1.
    newArray.copyInto(newArray, nodeIndex + 2, nodeIndex + 1, array.size)
    newArray.copyInto(newArray, keyIndex + 2, keyIndex, nodeIndex)
    newArray[keyIndex] = key
    newArray[keyIndex + 1] = value
    return newArray
}


fun Array<Any?>.withInsertedEntry(
    index: Int,
    key: Any?,
    value: Any?
) = insertEntry(
    array = this,
    keyIndex = index,
    key = key,
    value = value
)

fun Array<Any?>.withRemovedEntry(index: Int) = removeEntry(
    array = this,
    keyIndex = index
)

fun Array<Any?>.withRemovedNode(index: Int) = removeNode(
    array = this,
    nodeIndex = index
)

fun Array<Any?>.withInsertedNode(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>
) = insertNode(
    array = this,
    keyIndex = keyIndex,
    nodeIndex = nodeIndex,
    newNode = newNode
)

fun Array<Any?>.withEntryInsertedBeforeNode(
    nodeIndex: Int,
    keyIndex: Int,
    key: Any?,
    value: Any?
) = insertEntryAndShift(
    array = this,
    nodeIndex = nodeIndex,
    keyIndex = keyIndex,
    key = key,
    value = value
)

// Five-bit segment of [index] starting at bit [shift]
fun indexFragment(index: Int, shift: Int): Int {
    // Parsed as (index shr shift) and 31, so the result is always 0..31; e.g. 45 at shift 5 gives
    // 1.
    return index shr shift and 0b00011111
}
