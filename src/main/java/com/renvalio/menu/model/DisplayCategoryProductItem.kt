package com.renvalio.menu.model

import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A product row of the menu list. menuOverride is true when the back office took every variation
 * offline; such a product is unavailable.
 */
@Parcelize
data class DisplayCategoryProductItem(
    override val id: String,
    override val name: String,
    val price: Double,
    val basketQuantity: Int,
    override val basketProductIds: List<String>,
    val position: Int,
    val categoryId: String?,
    val menuOverride: Boolean,
    val originalPrice: Double?,
    val hasVariablePrice: Boolean,
    val searchCategoryName: String,
    override val description: String?,
    val type: String,
    val labels: List<Labels.Type>,
    val isComplex: Boolean,
    override val variations: List<DisplayItemVariation>,
    val images: List<ImageSource>,
    override val caloriesAndServings: DisplayCaloriesAndServings,
    override val offerMessage: DisplayCategoryItemOfferMessage,
    override val initialProductInformation: InitialProductInformation?,
) : ProductItem() {

    @IgnoredOnParcel
    override val categoryIds: List<String> = listOfNotNull(categoryId)

    @IgnoredOnParcel
    override val h: Boolean = menuOverride

    override val isAvailable: Boolean
        get() = !menuOverride

    /** A product opens the item selector when it has options or more than one variation. */
    override val isCustomisable: Boolean
        get() = isComplex || variations.size > 1

    override val labelTypes: List<Labels.Type>
        get() = labels

    /** The basket entries of a product are listed under it per variation. */
    val hasVariations: Boolean
        get() = variations.isNotEmpty()

    val productId: String
        get() = id

    /** An item that the menu override takes off sale; its row shows it as unavailable. */
    val isInBasket: Boolean
        get() = !isAvailable

    /** The quantity of the product in the basket, as the category row reads it. */
    val quantity: Int
        get() = basketQuantity

    /** A customisable product is added through its selector, so its row offers the selector. */
    val isRemovable: Boolean
        get() = isCustomisable

    /** A price that depends on the options chosen is shown as "from" the base price. */
    val showFromPrefix: Boolean
        get() = hasVariablePrice

    /** The line under the product's name. */
    @IgnoredOnParcel
    val note: String? = description

    val information: InitialProductInformation?
        get() = initialProductInformation
}
