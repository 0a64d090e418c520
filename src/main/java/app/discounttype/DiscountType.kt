/*
 * Six discount kinds, each carrying a PascalCase title alongside its constant name.
 */
package app.discounttype

enum class DiscountType(val title: String) {
    PERCENT("Percent"),
    STAMP_CARD("StampCard"),
    ITEM_LEVEL_DISCOUNT("ItemLevelDiscount"),
    FREE_ITEM("FreeItem"),
    BOGOF("Bogof"),
    BOGOF_MIX_MATCH("BogofMixMatch")
}
