/*
 * Lists the display operations DishItemPresenter calls to set or hide a dish row's title, price,
 * image, description, tags and quantity controls.
 */
package app.menu.basket

import com.renvalio.menu.model.DisplayDishItem

interface DishView {
    fun hideTypeTag()
    fun hideUnavailableBadge()
    fun hideBadge()
    fun showUnavailableControls()
    fun hideDishQuantity()
    /**
     * The increase-quantity listener takes only the dish, with no quantity argument, unlike the
     * stepper and add button callbacks.
     */
    fun showAddToBasket(item: DisplayDishItem, increaseQuantityListener: (dishItem: DisplayDishItem) -> Unit)
    fun setQuantity(quantity: Int)
    fun hideHighlights()
    fun hideStepper()
    fun showAlcoholTitle(title: String)
    fun hideImage()
    fun showQuickAddBadge()
    fun showQuantityStepper(
        dishItem: DisplayDishItem,
        quantity: Int,
        addDishToBasketListener: (dishItem: DisplayDishItem, quantity: Int) -> Unit
    )

    fun showQuickAddCounter()
    fun setSubtitle(title: String)
    /**
     * The either callback receives the dish and a quantity, matching the click listener
     * DishItemPresenter passes in.
     */
    fun showAddButton(
        displayDishItem: DisplayDishItem,
        quantity: Int,
        either: (dishItem: DisplayDishItem, quantity: Int) -> Unit
    )

    fun setDescription(description: String?)
    fun showHighlights()
    fun setDietaryLabel(labels: String)
    fun hideDescription()
    fun showUnavailable()
    fun hideQuantityLabel()
    fun setImageUrl(imageUrl: String)
    fun setImageUrlWithAspect(imageUrl: String, restaurantId: String)
    fun showPopularTag(popular: String)
    fun showQuantityControls()
    fun loadImage(imageUrl: String)
    fun setPrice(price: String)
}
