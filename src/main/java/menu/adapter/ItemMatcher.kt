/*
 * Compares list items by type and content; diff returns no payload by default.
 */
package menu.adapter

interface ItemMatcher {

    fun isSameType(item: MenuItem2): Boolean

    fun isSameContent(item: MenuItem2): Boolean

    fun diff(item: MenuItem2): Any? = null
}
