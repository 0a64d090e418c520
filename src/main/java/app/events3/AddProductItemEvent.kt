package app.events3

import com.renvalio.menu.model.ProductItem

/**
 * Adds a product item of the landing page to the basket.
 */
data class AddProductItemEvent(
    val item: ProductItem
) : AppEvent()
