/*
 * Holds the display state of one item-selector entry in an immutable data class, so changes are
 * made through copy.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

/**
 * Only quantityChange, itemSelectorCaller and offerMessage have defaults, so every other field,
 * including contentReportUrl at the end, must be passed in. Equality compares all fields,
 * including the lists of variations, labels and images.
 */
data class DisplayItemSelectorItem(
        val id: String,
        val basketProductIds: List<String>,
        val productIdInBasket: String?,
        val type: String,
        val isDeal: Boolean,
        val name: String,
        val description: String?,
        val price: Double,
        val priceBeforeDiscount: Double?,
        val quantity: Int,
        val labels: List<Labels.Type>,
        val variationHasChanged: Boolean,
        val variations: List<DisplayItemSelectorVariation>,
        val hasVariationError: Boolean,
        val hasDishImage: Boolean,
        val hasVariablePrice: Boolean,
        val isComplex: Boolean,
        val restaurantId: String,
        val images: List<ImageSource>,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val quantityChange: Int = 0,
        val itemSelectorCaller: Outcome = Outcome.DefaultOutcome,
        val offerMessage: Discount = Discount.NoDiscount,
        val contentReportUrl: String
)
