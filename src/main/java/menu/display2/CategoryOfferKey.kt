/*
 * File-private data class pairing product and category ids, compared by value.
 */
package menu.display2

private data class CategoryOfferKey(val productId: String, val categoryId: String)
