/*
 * Defines a closed set of immutable row models for an item selector screen: nine data classes,
 * each extending the sealed base and supplying its own stableId. Because the base is sealed, a
 * `when` over a row can be exhaustive, so adding a subclass makes every such `when` handle it.
 * Rows hold data only; data-class equality compares every constructor field, so two rows differ
 * whenever any price, flag or text changes.
 */
package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

/**
 * Each subclass overrides stableId as a constructor property, so it is part of that subclass's
 * equals, hashCode and copy, together with the other fields.
 */
sealed class DisplayItemSelectorPriceMapper {
    abstract val stableId: Long

    /**
     * All flags here, including isMultiSelectGroupMaxReached, are stored values. Nothing checks
     * them against minChoices, maxChoices or quantity, so the code that builds the row must keep
     * them consistent.
     */
    data class DealVariation(
        val id: String,
        val dealGroupId: String,
        val name: String,
        val description: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isAutoSelected: Boolean,
        val isOffline: Boolean,
        val isSingleSelectionGroup: Boolean,
        val isMultiSelectGroupMaxReached: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    data class FreeItemHeader(
        val title: String,
        val subtitle: String,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    /**
     * Only description and priceBeforeDiscount may be null. offerMessage and contentReportUrl are
     * required, so a header without them cannot be built.
     */
    data class Header(
        val id: String,
        val displayItemOffers: DisplayItemSelectorOffers,
        val name: String,
        val description: String?,
        val labels: List<Labels.Type>,
        val basePrice: Double,
        val priceBeforeDiscount: Double?,
        val hasVariablePrice: Boolean,
        val hasMultipleVariations: Boolean,
        val restaurantId: String,
        val images: List<ImageSource>,
        val isComplex: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val offerMessage: Discount,
        val contentReportUrl: String,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    /**
     * Carries no field but stableId, so two reminders with the same stableId compare equal.
     */
    data class MissingItemReminder(
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    /**
     * Unlike DealVariation, dealGroupId is nullable here, which lets a modifier exist outside any
     * deal group.
     */
    data class Modifier(
        val id: String,
        val groupId: String,
        val dealGroupId: String?,
        val name: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isOptional: Boolean,
        val isAutoSelected: Boolean,
        val isRequiredSingleSelection: Boolean,
        val isOffline: Boolean,
        val isGroupMaxReached: Boolean,
        val isSingleSelectionGroup: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    data class ModifierHeader(
        val id: String,
        val surtitle: String,
        val name: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    /**
     * Has the same name, description, restaurant and image fields as Header but no price or label
     * fields.
     */
    data class SingleFreeItemHeader(
        val name: String,
        val description: String?,
        val restaurantId: String,
        val images: List<ImageSource>,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()

    /**
     * priceBeforeDiscount is declared after stableId, so positional construction and destructuring
     * use that order. Swapping the two Long and Double? arguments would not compile, but
     * reordering them changes component numbers.
     */
    data class Variation(
        val id: String,
        val name: String,
        val price: Double,
        val isSelected: Boolean,
        val isOffline: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val isFreeItem: Boolean,
        val offerMessage: DisplayItemSelectorVariationOfferMessage,
        override val stableId: Long,
        val priceBeforeDiscount: Double?,
    ) : DisplayItemSelectorPriceMapper()

    /**
     * Holds a single numberOfChoices count instead of the minChoices and maxChoices pair that
     * ModifierHeader uses.
     */
    data class VariationHeader(
        val name: String,
        val price: Double,
        val numberOfChoices: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val isFreeItem: Boolean,
        override val stableId: Long
    ) : DisplayItemSelectorPriceMapper()
}
