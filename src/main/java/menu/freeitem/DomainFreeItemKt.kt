/*
 * Size checks on an offer's item list; an empty list satisfies neither.
 */
package menu.freeitem

val DomainFreeItem.hasMultipleFreeItems: Boolean get() = freeItems.size > 1

val DomainFreeItem.hasSingleFreeItem: Boolean get() = freeItems.size == 1
