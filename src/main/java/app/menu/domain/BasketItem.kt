/*
 * Models a basket line as one of two sealed variants that share id, variation id, name, price,
 * quantity and complexity flag. Product wraps a BasketProduct and Deal wraps a BasketDeal, so an
 * exhaustive `when` over BasketItem needs no else branch.
 */
package app.menu.domain

sealed class BasketItem {
    abstract val id: String
    abstract val variationId: String
    abstract val name: String
    abstract val price: Double
    abstract val quantity: Int
    abstract val isComplex: Boolean

    data class Product(
        override val id: String,
        override val variationId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val basketProduct: BasketProduct,
    ) : BasketItem()

    data class Deal(
        override val id: String,
        override val variationId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val basketDeal: BasketDeal,
    ) : BasketItem()
}
