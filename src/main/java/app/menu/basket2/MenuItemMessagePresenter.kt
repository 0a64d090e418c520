/*
 * Drives a MenuItemsView for a list of menu items and for category headers. renderItems shows the
 * items, applies the allergen-button visibility, and asks the calorie message provider for a
 * position to scroll to. bindCategoryHeader sets the title and the description or empty state,
 * then shows either the formatted category offer text or the loading state.
 */
package app.menu.basket2

import app.menu.dialogs2.CalorieMessageProvider
import app.menu.features.DisplayAllergenInfoButtonFlag
import com.renvalio.menu.model.DisplayCategoryOfferMessage
import result.Result2
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.display.DisplayItems

class MenuItemMessagePresenter(
    private val view: MenuItemsView,
    private val calorieIntakeMessageResolver: CalorieMessageProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val resolveCategoryOfferText: CategoryOfferFormatter,
    private val menuDisplayAllergensFromItemSelectorFeature: DisplayAllergenInfoButtonFlag
) {
    /**
     * lazy reads both flags once, on first use, and reuses the result for the life of this
     * presenter. It is true only when the allergen-info-button flag is on and the item-selector
     * allergen feature is off.
     */
    private val allergenButtonVisible = lazy {
        featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_ALLERGEN_INFO_BUTTON) && !menuDisplayAllergensFromItemSelectorFeature.isEnabled()
    }

    private fun showCalorieIntake(
        position: Int
    ) {
        // The placeholder is shown only while the allergen button is hidden. The scroll happens in
        // both cases.
        if (!isAllergenButtonVisible()) {
            view.showItemPlaceholder()
        }
        view.scrollToItem(position)
    }

    private fun showCategoryOffer(
        message: DisplayCategoryOfferMessage,
        isOffline: Boolean,
        isUnavailable: Boolean
    ) {
        val text = resolveCategoryOfferText.formatOfferMessage(message, isOffline, isUnavailable)
        // An empty offer text calls showItemLoading instead of showItemPrice.
        if (text.isNotEmpty()) {
            view.showItemPrice(text)
        } else {
            view.showItemLoading()
        }
    }

    private fun isAllergenButtonVisible() = allergenButtonVisible.value

    fun renderItems(displayItems: DisplayItems) {
        view.showItems(displayItems.items)
        view.hideItemError()

        // hideItemList runs after showItems, and only when the allergen button is visible.
        if (isAllergenButtonVisible()) {
            view.hideItemList()
        }
        // A Failure does nothing. A Success value is used as the position for showCalorieIntake.
        when (val message = calorieIntakeMessageResolver.getCalorieMessage(displayItems.energyUnits)) {
            is Result2.Failure -> Unit
            is Result2.Success -> showCalorieIntake(message.value)
        }
    }

    fun bindCategoryHeader(
        title: String,
        description: String,
        isOffline: Boolean,
        isUnavailable: Boolean,
        offerMessage: DisplayCategoryOfferMessage
    ) {
        // showItemError is called first, on every header bind, before the title is set.
        view.showItemError()
        view.showItemName(title)
        // The test is isEmpty, not isBlank, so a description of only spaces is still passed to
        // showItemDescription.
        if (description.isEmpty()) {
            view.showItemEmpty()
        } else {
            view.showItemDescription(description)
        }
        showCategoryOffer(offerMessage, isOffline, isUnavailable)
    }
}
