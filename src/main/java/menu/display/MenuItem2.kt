package menu.display

import com.renvalio.menu.model.DisplayCaloriesAndServings
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.network.model.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

/**
 * A row of the item selector list. position is the row's stable id: fixed for rows that appear at
 * most once, a hash of the ids for repeated rows.
 */
sealed class MenuItem2 {
    abstract val position: Long

    val stableId: Long
        get() = position

    /** The item itself: name, description, labels, price and images. */
    data class Header(
        val id: String,
        val menuItemOffers: DisplayItemSelectorOffers,
        val itemName: String,
        val itemDescription: String?,
        val labels: List<Labels.Type>,
        val price: Double,
        val priceBeforeDiscount: Double?,
        val hasVariablePrice: Boolean,
        val hasVariations: Boolean,
        val restaurantId: String,
        val images: List<ImageSource>,
        val isComplex: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val offerMessage: Discount,
        val contentReportUrl: String,
        override val position: Long,
    ) : MenuItem2() {
        val hasMultipleVariations: Boolean
            get() = hasVariations

        /** The item's name, price and description as the item selector header binder reads them. */
        val name: String
            get() = itemName

        val basePrice: Double
            get() = price

        val description: String?
            get() = itemDescription

        /** The mix-and-match offers (bogof, bogohp) of the item's category. */
        val mixAndMatch: DisplayItemSelectorOffers
            get() = menuItemOffers
    }

    /** The header over the variations of the item or over the choices of a deal group. */
    data class VariationHeader(
        val name: String,
        val price: Double,
        val min: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val isFreeItem: Boolean,
        override val position: Long,
    ) : MenuItem2() {
        val isShowErrorPrompt: Boolean
            get() = showErrorPrompt

        /** How many variations or choices the header asks for. */
        val numberOfChoices: Int
            get() = min
    }

    /** One variation of the item; isAvailable carries the variation's offline flag. */
    data class Variation(
        val id: String,
        val itemName: String,
        val price: Double,
        val isSelected: Boolean,
        val isAvailable: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val isFreeItem: Boolean,
        val offerMessage: DisplayItemSelectorVariationOfferMessage,
        override val position: Long,
        val priceBeforeDiscount: Double?,
    ) : MenuItem2() {
        val isShowErrorPrompt: Boolean
            get() = showErrorPrompt

        /** The variation's name, as the item selector binder reads it. */
        val name: String
            get() = itemName

        /** The offline flag isAvailable carries. */
        val isOffline: Boolean
            get() = isAvailable
    }

    /** The header over the modifiers of a modifier group, with the total of those chosen. */
    data class ModifierHeader(
        val id: String,
        val surTitle: String,
        val name: String,
        val price: Double,
        val min: Int,
        val max: Int,
        val quantity: Int,
        val isComplete: Boolean,
        val isAutoSelected: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings?,
        val initialProductInformation: InitialProductInformation?,
        override val position: Long,
    ) : MenuItem2() {
        val minChoices: Int
            get() = min

        val maxChoices: Int
            get() = max

        val isShowErrorPrompt: Boolean
            get() = showErrorPrompt

        val surtitle: String
            get() = surTitle
    }

    /** One modifier of a modifier group, of the item or of a deal variation (dealGroupId set). */
    data class Modifier2(
        val id: String,
        val modifierGroupId: String,
        val dealGroupId: String?,
        val name: String,
        val price: Double,
        val min: Int,
        val max: Int,
        val quantity: Int,
        val isOptional: Boolean,
        val isAutoSelected: Boolean,
        val isSingleRequired: Boolean,
        val isOffline: Boolean,
        val isFull: Boolean,
        val isSingleSelection: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val position: Long,
    ) : MenuItem2() {
        val minChoices: Int
            get() = min

        val maxChoices: Int
            get() = max

        val isShowErrorPrompt: Boolean
            get() = showErrorPrompt

        /** A required group with a single choice shows its modifiers as radio buttons. */
        val isRequiredSingleSelection: Boolean
            get() = isSingleRequired

        val groupId: String
            get() = modifierGroupId

        /** The modifier's group holds as many choices as it allows. */
        val isGroupMaxReached: Boolean
            get() = isFull

        val isSingleSelectionGroup: Boolean
            get() = isSingleSelection
    }

    /** One variation that can be chosen in a deal group. */
    data class DealVariation(
        val id: String,
        val dealGroupId: String,
        val name: String,
        val description: String?,
        val price: Double,
        val min: Int,
        val max: Int,
        val quantity: Int,
        val isAutoSelected: Boolean,
        val isOffline: Boolean,
        val isSingleSelection: Boolean,
        val isFull: Boolean,
        val showErrorPrompt: Boolean,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val position: Long,
    ) : MenuItem2() {
        val minChoices: Int
            get() = min

        val maxChoices: Int
            get() = max

        val isShowErrorPrompt: Boolean
            get() = showErrorPrompt

        val isSingleSelectionGroup: Boolean
            get() = isSingleSelection

        /** A multi-choice deal group that holds as many choices as it allows. */
        val isMultiSelectGroupMaxReached: Boolean
            get() = isFull && !isSingleSelection
    }

    /** The space kept under the list for the reminder of the choices still missing. */
    data class MissingItemReminder(
        override val position: Long,
    ) : MenuItem2()

    /** The summary of a free item offer: its title and subtitle. */
    data class FreeItemHeader(
        val title: String,
        val subtitle: String,
        override val position: Long,
    ) : MenuItem2()

    /** The one free item of an offer that has a single free item. */
    data class SingleFreeItemHeader(
        val name: String,
        val description: String?,
        val restaurantId: String,
        val images: List<ImageSource>,
        val caloriesAndServings: DisplayCaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        override val position: Long,
    ) : MenuItem2()
}
