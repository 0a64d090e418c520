/*
 * Declares identity and content comparisons between basket list items.
 */
package menu.adapter

interface BasketListItem {
    fun isSameItem(other: BasketListItem): Boolean
    fun hasSameContent(other: BasketListItem): Boolean
}
