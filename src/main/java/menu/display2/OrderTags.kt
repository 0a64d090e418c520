/*
 * Tag keys that TagMapper never selects as an item's display tag.
 */
package menu.display2

object OrderTags {
    val excludedTags = listOf(
        "exclude-from-order-action",
        "exclude-from-seo-index",
        "asap-orders-only"
    )
}
