/*
 * Groups the grid and list forms of a grocery product under one sealed type, and both data classes
 * take the same constructor fields. The base class derives the shared ProductItem members from
 * those fields: category ids from the optional categoryId, availability and h from menuOverride,
 * and customisability from isComplex and the variation count. Parcelize writes each subclass from
 * its constructor. The derived members have no backing fields, so nothing extra is parcelled.
 */
package com.renvalio.menu.model

import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A product of a grocery partner's menu (or a restaurant with grid view), shown as a grid card or
 * a list row. Both layouts carry the same fields.
 */
sealed class GroceryItem : ProductItem() {
    abstract val price: Double
    abstract val basketQuantity: Int
    abstract val position: Int
    abstract val categoryId: String?
    abstract val menuOverride: Boolean
    abstract val originalPrice: Double?
    abstract val hasVariablePrice: Boolean
    abstract val searchCategoryName: String
    abstract val type: String
    abstract val labels: List<Labels.Type>
    abstract val isComplex: Boolean
    abstract val images: List<ImageSource>

    val imageSources: List<ImageSource>
        get() = images

    /**
     * A null categoryId gives an empty list; any other value gives a one-element list.
     */
    override val categoryIds: List<String>
        get() = listOfNotNull(categoryId)

    /**
     * h and isAvailable both come from menuOverride, so they are always opposite.
     */
    override val h: Boolean
        get() = menuOverride

    override val isAvailable: Boolean
        get() = !menuOverride

    /**
     * With isComplex false, two variations give true and one gives false; with isComplex true the
     * result is true whatever the count.
     */
    override val isCustomisable: Boolean
        get() = isComplex || variations.size > 1

    override val labelTypes: List<Labels.Type>
        get() = labels

    val productId: String
        get() = id

    /**
     * Grid card form. Its fields match the list form one for one, so a when over GroceryItem needs
     * a branch for each.
     */
    @Parcelize
    data class DisplayGroceryGridProductItem(
        override val id: String,
        override val name: String,
        override val price: Double,
        override val basketQuantity: Int,
        override val basketProductIds: List<String>,
        override val position: Int,
        override val categoryId: String?,
        override val menuOverride: Boolean,
        override val originalPrice: Double?,
        override val hasVariablePrice: Boolean,
        override val searchCategoryName: String,
        override val description: String?,
        override val type: String,
        override val labels: List<Labels.Type>,
        override val isComplex: Boolean,
        override val variations: List<DisplayItemVariation>,
        override val images: List<ImageSource>,
        override val caloriesAndServings: DisplayCaloriesAndServings,
        override val offerMessage: DisplayCategoryItemOfferMessage,
        override val initialProductInformation: InitialProductInformation?,
    ) : GroceryItem()

    /**
     * List row form, built from the same fields as the grid form.
     */
    @Parcelize
    data class DisplayGroceryListProductItem(
        override val id: String,
        override val name: String,
        override val price: Double,
        override val basketQuantity: Int,
        override val basketProductIds: List<String>,
        override val position: Int,
        override val categoryId: String?,
        override val menuOverride: Boolean,
        override val originalPrice: Double?,
        override val hasVariablePrice: Boolean,
        override val searchCategoryName: String,
        override val description: String?,
        override val type: String,
        override val labels: List<Labels.Type>,
        override val isComplex: Boolean,
        override val variations: List<DisplayItemVariation>,
        override val images: List<ImageSource>,
        override val caloriesAndServings: DisplayCaloriesAndServings,
        override val offerMessage: DisplayCategoryItemOfferMessage,
        override val initialProductInformation: InitialProductInformation?,
    ) : GroceryItem()
}
