/*
 * Configures the menu header view from a DisplayMenu and several feature flags. bind decides, in
 * order, the one-app header, the added-fee notice, the menu note, the allergen button, the deposit
 * text and the search area. Small private predicates combine menu fields with flags for each
 * decision, and the flags are read again on every bind.
 */
package app.menu.basket

import android.content.Context
import app.menu.dialogs2.CalorieMessageProvider
import app.menu.domain.ServiceType
import app.menu.features.DisplayAllergenInfoButtonFlag
import app.menu.features.DisplayDepositFlag
import app.menu.features.DsaFeeTransparencyInHeaderFlag
import app.menu.features.MenuOneAppHeaderFeature
import app.res.MenuStrings
import com.renvalio.menu.model.ServiceFeeType
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.display.DisplayMenu
import result.Result2 as Outcome

class MenuHeaderPresenter(
    private val context: Context,
    private val calorieIntakeMessageResolver: CalorieMessageProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val menuOneAppHeaderFeature: MenuOneAppHeaderFeature,
    private val menuDsaFeeTransparencyInHeaderFeature: DsaFeeTransparencyInHeaderFlag,
    private val menuDisplayDepositFeature: DisplayDepositFlag,
    private val menuDisplayAllergensFromItemSelectorFeature: DisplayAllergenInfoButtonFlag
) {

    fun bind(
        displayMenu: DisplayMenu,
        allergensClickListener: Function2<String, String, Unit>,
        searchClickListener: Function0<Unit>,
        addedFeeClickListener: Function0<Unit>,
        view: MenuHeaderView2
    ) {
        // The one-app header shows for menus that are new and not dine-in, such as a new
        // collection menu.
        if (isDeliveryMenu(displayMenu)) {
            view.showOneAppHeader()
        } else {
            view.hideOneAppHeader()
        }

        // The fee notice shows only when isAddedFeeApplicable is false and the header fee flag is
        // on. For example, a non-collection menu with the flag on shows it.
        if (!isAddedFeeApplicable(displayMenu) && menuDsaFeeTransparencyInHeaderFeature.isEnabled()) {
            view.showAddedFee()
            view.showAddedFeeInfo(addedFeeClickListener)
        } else {
            view.hideAddedFee()
        }

        // The note is prefixed with the localized MenuStrings.note text and a space. Placeholder
        // menus never show it.
        if (displayMenu.description.isNotEmpty() && displayMenu.isDisplayPlaceHolders.not()) {
            view.showNote("${context.resources.getString(MenuStrings.note)} ${displayMenu.description}")
        } else {
            view.hideNote()
        }

        // Unlike the blocks above, the disabled case makes no view call.
        if (isAllergenButtonEnabled()) {
            view.showAllergens(
                restaurantPhoneNumber = displayMenu.restaurantPhoneNumber,
                allergenUrl = displayMenu.allergenUrl,
                clickListener = allergensClickListener
            )
        }

        bindDeposit(view, displayMenu)
        bindSearch(displayMenu, searchClickListener, view)
    }

    private fun isAllergenButtonEnabled(): Boolean {
        return featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_ALLERGEN_INFO_BUTTON) &&
            !menuDisplayAllergensFromItemSelectorFeature.isEnabled()
    }

    /**
     * All three conditions must hold: the collection service fee override is None, the deposit
     * flag is off and the service type is COLLECTION. A null override makes the first comparison
     * false.
     */
    private fun isAddedFeeApplicable(displayMenu: DisplayMenu): Boolean {
        val collectionServiceFee =
            displayMenu.override?.dynamicServiceFee?.collection == ServiceFeeType.None
        val isDisplayDepositDisabled = !menuDisplayDepositFeature.isEnabled()
        val isCollectionService = displayMenu.serviceInfo.serviceType == ServiceType.COLLECTION
        return collectionServiceFee && isDisplayDepositDisabled && isCollectionService
    }

    private fun isOneAppHeaderEnabled(): Boolean {
        return menuOneAppHeaderFeature.isEnabled()
    }

    private fun isDeliveryMenu(displayMenu: DisplayMenu): Boolean {
        return displayMenu.isNew && displayMenu.serviceInfo.serviceType != ServiceType.DINE_IN
    }

    private fun isDineInMenu(displayMenu: DisplayMenu): Boolean {
        return displayMenu.isOffline && displayMenu.serviceInfo.serviceType == ServiceType.DINE_IN
    }

    private fun shouldShowAllergenInfo(displayMenu: DisplayMenu): Boolean {
        return isAllergenButtonEnabled() &&
            displayMenu.description.isEmpty() &&
            !displayMenu.isDisplayPlaceHolders
    }

    /**
     * Requests a calorie message for the menu's energy units and passes its value to showDeposit.
     * A Failure leaves the view untouched.
     */
    private fun bindDeposit(
        view: MenuHeaderView2,
        displayMenu: DisplayMenu
    ) {
        // Only a successful result carries a message to show
        when (
            val result = calorieIntakeMessageResolver.getCalorieMessage(
                energyUnits = displayMenu.caloriesAndServings.energyUnits
            )
        ) {
            is Outcome.Failure -> Unit
            is Outcome.Success -> view.showDeposit(result.value)
        }
    }

    /**
     * The one-app header flag hides search first, regardless of the menu. After that, offline
     * dine-in menus and placeholder menus also hide it. Only the remaining menus reach
     * bindSearchAction.
     */
    private fun bindSearch(
        displayMenu: DisplayMenu,
        searchClickListener: Function0<Unit>,
        view: MenuHeaderView2
    ) {
        if (isOneAppHeaderEnabled()) {
            view.hideSearchAndFee()
        } else if (isDineInMenu(displayMenu) || displayMenu.isDisplayPlaceHolders) {
            view.hideSearchAndFee()
        } else {
            bindSearchAction(displayMenu, searchClickListener, view)
        }
    }

    private fun bindSearchAction(
        displayMenu: DisplayMenu,
        clickListener: Function0<Unit>,
        view: MenuHeaderView2
    ) {
        // Search shows only when the allergen button is enabled and the description is empty.
        // hideSearch still receives the listener.
        if (shouldShowAllergenInfo(displayMenu)) {
            view.showSearch(clickListener)
        } else {
            view.hideSearch(clickListener)
        }
    }
}
