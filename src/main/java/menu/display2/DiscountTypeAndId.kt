/*
 * File-private data class pairing a discount type with an optional offer id, compared by value.
 */
package menu.display2

private data class DiscountTypeAndId(val discountType: String, val offerId: String?)
