/*
 * A closed set of value types, each describing one user interaction with the assistant screen
 * together with the data that interaction carries, such as login credentials, prompt text, clicked
 * retailers, products, cuisines or orders, and item, modifier or meal-part choices. Most cases are
 * data classes or data objects, so two actions with equal fields compare equal. CuisineClicked and
 * AddItemToOrderClicked write equals, hashCode and toString by hand over lateinit fields. The
 * plain objects have no fields and compare by identity.
 */
package assistant.ui

import com.privomex.assistant.model.Cuisine
import com.privomex.assistant.model.DisplayAction
import com.privomex.assistant.model.OrderDetails
import com.privomex.assistant.model.ProductSearchItemResult
import com.privomex.assistant.model.RecommendedItem
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.RetailerRecommendation
import com.privomex.assistant.model.SuggestedAction
import com.privomex.assistant.model.UserAssistantResponse
import com.privomex.assistant.model.AssistantArgs.DisplayItemListSelectionData
import com.privomex.assistant.model.display.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import analytics.CsatRating
import analytics.SuggestedActionSource

/**
 * Because the class is sealed, a when over AssistantAction can be checked for exhaustiveness
 * without an else branch.
 */
sealed class AssistantAction {
    data class SubmitLoginForm(val username: String, val password: String) : AssistantAction()
    data class PromptTextChanged(val text: String) : AssistantAction()
    data class SendMessage(val message: String) : AssistantAction()
    data class SaveUserQuickChip(val chip: String) : AssistantAction()
    data class DeleteUserQuickChip(val chip: String) : AssistantAction()
    data class ProductClicked(val retailer: Retailer, val product: ProductSearchItemResult, val index: Int) : AssistantAction()
    data class MenuItemClicked(val retailer: Retailer, val menuItem: DisplayMenuItem) : AssistantAction()
    /**
     * When the caller leaves the index out, it is -1 rather than a real position.
     */
    data class RetailerClicked(val retailer: Retailer, val index: Int = -1) : AssistantAction()
    data class RetailerRecommendationClicked(val retailer: RetailerRecommendation, val index: Int) : AssistantAction()
    data class RecommendedItemClicked(val retailer: RetailerRecommendation, val product: RecommendedItem, val index: Int) : AssistantAction()
    class CuisineClicked protected constructor() : AssistantAction() {
        /**
         * The property is lateinit and can only be set from inside this class, so it must be
         * assigned before equals, hashCode or toString runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cuisine: Cuisine
            private set
        var index: Int = 0
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CuisineClicked) return false
            if (cuisine != other.cuisine) return false
            return index == other.index
        }

        /**
         * Both fields feed the hash, matching equals. For example, a cuisine hash of 10 and an
         * index of 2 give 10 * 31 + 2 = 312.
         */
        override fun hashCode(): Int = cuisine.hashCode() * 31 + index.hashCode()

        override fun toString(): String = "CuisineClicked(cuisine=$cuisine, index=$index)"
    }

    data class AddSimpleItemToOrder(val item: EditableMenuItem) : AssistantAction()

    data class ApplyModifierGroup(val group: EditableMenuItemModifierGroup) : AssistantAction()

    class AddItemToOrderClicked protected constructor() : AssistantAction() {
        /**
         * The same lateinit rule applies: item must be set before equals, hashCode or toString
         * reads it.
         */
        lateinit var item: EditableMenuItem
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddItemToOrderClicked) return false
            return item == other.item
        }

        /**
         * The hash comes from item alone, which matches equals comparing only item.
         */
        override fun hashCode(): Int = item.hashCode()

        override fun toString(): String = "AddItemToOrderClicked(item=$item)"
    }

    /**
     * The quantity is passed on as given; nothing here enforces a range.
     */
    data class ConfirmAddItemToBasket(val quantity: Int) : AssistantAction()

    /**
     * As a data object, GoToBasket prints as "GoToBasket". The plain objects below keep the
     * default identity-based toString.
     */
    data object GoToBasket : AssistantAction()
    object CloseAssistant : AssistantAction()
    data class SuggestedActionClicked(
        val suggestedAction: SuggestedAction,
        val type: SuggestedActionSource
    ) : AssistantAction()

    data class HelpLinkClicked(val link: String) : AssistantAction()
    data class HelpFaqCsatClicked(val userCsat: CsatRating) :
        AssistantAction()

    data class OrderClicked(val item: OrderDetails, val index: Int) : AssistantAction()
    data class ReorderClicked(val item: OrderDetails, val index: Int) : AssistantAction()
    object LoginRequested : AssistantAction()
    data class OrderAgainClicked(val item: UserAssistantResponse.ReorderOrderDetails) :
        AssistantAction()

    data class ItemsSelected(val selectionData: DisplayItemListSelectionData) : AssistantAction()

    /**
     * The modifier travels together with its owning group, so a handler knows which group the
     * change belongs to.
     */
    data class ModifierChanged(
        val modifierGroup: EditableMenuItemModifierGroup,
        val modifier: EditableMenuItemModifier,
    ) : AssistantAction()

    data class MealPartChoiceChanged(
        val group: EditableMealPartGroup,
        val choice: EditableMealPartChoice
    ) : AssistantAction()

    object ClearSelection : AssistantAction()
    object ResetSelection : AssistantAction()
    object DismissSheet : AssistantAction()

    data class OrderConfirmed(val item: OrderDetails, val index: Int) : AssistantAction()

    data class OptionClicked(val action: DisplayAction) : AssistantAction()
}
