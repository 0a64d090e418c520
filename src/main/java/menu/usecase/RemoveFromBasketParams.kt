/*
 * Holds the basket product ids and the deal flag for one removal request.
 */
package menu.usecase

data class RemoveFromBasketParams(val basketProductIds: List<String>, val isDeal: Boolean) {
    override fun toString(): String = "RemoveFromBasket(basketProductIds=$basketProductIds, isDeal=$isDeal)"
}
