/*
 * Adapts a list into an index-based function: invoke(index) reads items[index] and returns what
 * content gives for it.
 */
package app.valnoren

import kotlin.jvm.internal.Lambda

class LazyItemLambda(
    private val content: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = getItem(index)

    private fun getItem(index: Int): Any? {
        return content(items[index])
    }
}
