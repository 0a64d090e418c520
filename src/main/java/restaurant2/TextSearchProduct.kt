/*
 * Describes a product found by text search: its id, full name, price and calorie info.
 */
package restaurant2

data class TextSearchProduct(
    val productId: ProductId,
    val fullName: ProductFullName,
    val price: RepositoryHolder,
    val caloriesInfo: CaloriesInfo,
)
