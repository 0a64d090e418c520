/*
 * Decides what follows a basket-related AppEvent on the menu: a snackbar event, one of several
 * screen events, checkout with built checkout data, or a prompt event for group orders. handle
 * forwards to dispatchNavigation, which tests predicates over NavigationParams in a fixed order.
 * The predicates read feature flags from FeatureFlagManager, the restaurant seo name and the
 * basket summary. Results go to LiveData channels carried in the params through setValue, so calls
 * must come on the main thread. Only the checkout branch uses CheckoutDataMapper.
 */
package app.menu.feature

import androidx.lifecycle.MutableLiveData
import app.events3.AppEvent
import app.events3.BackToMenuEvent
import app.events3.BasketCancelEvent
import app.events3.CheckoutEvent
import app.events3.ConfirmCheckoutEvent
import app.events3.ConfirmValviVanCheckout
import app.events3.EventSink
import app.events3.GoToAllergenAndNutritionReminderScreenEvent
import app.events3.GoToAllergenReminderScreenEvent
import app.events3.GoToCheckoutEvent
import app.events3.GoToCheckoutWithDataEvent
import app.events3.MinimumOrderValueNotMetEvent
import app.events3.ScreenEvent
import app.events3.ViewAllergenNavigationEvent
import app.events3.ViewMenuNavigationEvent
import app.livedata.SingleLiveEvent
import app.menu.domain.DomainMenu
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.data.MenuOverride
import menu.display.DisplayBasket
import menu.display.MenuBrand
import menu.display.RestaurantChain
import menu.display2.CheckoutDataMapper

class MenuNavigationHandler(private val displayCheckoutDataMapper: CheckoutDataMapper, private val featureFlagManager: FeatureFlagManager) {

    fun handle(params: NavigationParams) {
        dispatchNavigation(params)
    }

    // Checks run in priority order; the first one that matches decides the event.
    private fun dispatchNavigation(params: NavigationParams) {
        when {
            // A basket with spendMore above zero blocks every other outcome. Example: spendMore of
            // 3 sets MinimumOrderValueNotMetEvent(3) on the snackbar channel, and no navigation
            // event is set, even for BackToMenuEvent.
            hasPositiveTotal(params) -> params.snackBarEvent.setValue(SingleLiveEvent(MinimumOrderValueNotMetEvent(getTotalPrice(params))))
            // Only reached when spendMore is zero or less; a summary flagged requiresMealItem gets
            // a confirmation event instead of navigation.
            requiresBasketVerification(params) -> params.snackBarEvent.setValue(SingleLiveEvent(ConfirmCheckoutEvent))
            // Unlike the allergen checks below, this one does not need
            // hasInteractedWithAllergenDialogs; it needs only its flag, BackToMenuEvent and a
            // seo-name match.
            isMcDonaldsPopup(params) -> params.navigationEvent.setValue(SingleLiveEvent(ViewMenuNavigationEvent))
            isStarbucksAllergens(params) ->
                params.navigationEvent.setValue(SingleLiveEvent(GoToAllergenReminderScreenEvent(MenuBrand.STARBUCKS,
                    params.domainMenu.serviceType,
                    params.domainMenu.restaurantPhoneNumber,
                    params.domainMenu.allergenUrl)))
            isFiveGuysAllergens(params) ->
                params.navigationEvent.setValue(SingleLiveEvent(GoToAllergenAndNutritionReminderScreenEvent(RestaurantChain.FIVE_GUYS,
                    params.domainMenu.restaurantPhoneNumber,
                    params.domainMenu.allergenUrl)))
            // Must stay after the two seo-name allergen checks. It needs only
            // hasInteractedWithAllergenDialogs and BackToMenuEvent, which both of those also
            // require, so moving it up would hide their brand-specific screens.
            isAllergenDialogRequired(params) ->
                params.navigationEvent.setValue(SingleLiveEvent(GoToAllergenReminderScreenEvent(MenuBrand.DEFAULT,
                    params.domainMenu.serviceType,
                    params.domainMenu.restaurantPhoneNumber,
                    params.domainMenu.allergenUrl)))
            // The previous check already takes BackToMenuEvent whenever
            // hasInteractedWithAllergenDialogs is true, so this branch sees BackToMenuEvent only
            // when that flag is false; GoToCheckoutEvent and BasketCancelEvent can reach it either
            // way.
            isAgeVerificationRequired(params) -> params.navigationEvent.setValue(SingleLiveEvent(ViewAllergenNavigationEvent))
            // A RegularOrder always matches here, so the final branch can only receive a
            // GroupOrder.
            isCheckoutRequired(params) -> dispatchCheckoutData(params)
            // Only a group order whose event is not ConfirmValviVanCheckout gets here.
            params is NavigationParams.GroupOrder -> params.valviVanPromptEvent.setValue(SingleLiveEvent(EventSink.DefaultImpl()))
        }
    }

    /**
     * contains is called with ignoreCase true, so the substring matches restaurantSeoName in any
     * letter case.
     */
    private fun isStarbucksAllergens(params: NavigationParams) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_STARBUCKS_ALLERGENS) && params.hasInteractedWithAllergenDialogs && params.event == BackToMenuEvent &&
                params.domainMenu.restaurantSeoName.contains("starbucks", true)

    private fun isFiveGuysAllergens(params: NavigationParams) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_FIVE_GUYS_ALLERGENS) && params.hasInteractedWithAllergenDialogs && params.event == BackToMenuEvent &&
                params.domainMenu.restaurantSeoName.contains("five-guys", true)

    private fun isMcDonaldsPopup(params: NavigationParams) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_MCDONALDS_POPUPS) && params.event == BackToMenuEvent &&
                params.domainMenu.restaurantSeoName.contains("mcdonald", true)

    private fun isAllergenDialogRequired(params: NavigationParams) = params.hasInteractedWithAllergenDialogs && params.event == BackToMenuEvent

    private fun requiresBasketVerification(params: NavigationParams) = params.displayBasket.summary.requiresMealItem

    /**
     * Requires the age-verification flag and a basket with alcohol; the event must equal one of
     * the three objects listed.
     */
    private fun isAgeVerificationRequired(params: NavigationParams) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_AGE_VERIFICATION_PROMPT) && params.displayBasket.hasAlcohol &&
                (params.event == BackToMenuEvent || params.event == GoToCheckoutEvent || params.event == BasketCancelEvent)

    /**
     * Uses a type check on the event, while the other predicates compare the event with == against
     * single objects.
     */
    private fun isCheckoutRequired(params: NavigationParams) =
        params is NavigationParams.RegularOrder || params.event is ConfirmValviVanCheckout

    /**
     * Holds only when summary.spendMore is above zero; zero or a negative value lets the chain
     * continue.
     */
    private fun hasPositiveTotal(params: NavigationParams) = params.displayBasket.summary.spendMore > 0

    /**
     * Returns spendMore itself, the value the snackbar event carries.
     */
    private fun getTotalPrice(params: NavigationParams) = params.displayBasket.summary.spendMore

    /**
     * Runs only after every earlier check has failed. The mapper receives the menu, the basket,
     * the referral flag and the nullable override as they are, and its result is wrapped in
     * GoToCheckoutWithDataEvent.
     */
    private fun dispatchCheckoutData(params: NavigationParams) {
        val checkoutData = displayCheckoutDataMapper.buildCheckoutData(
            params.domainMenu,
            params.displayBasket,
            params.hasMenuOpenedFromReferralCampaign,
            params.menuOverrideData
        )
        params.navigationEvent.setValue(SingleLiveEvent(GoToCheckoutWithDataEvent(checkoutData)))
    }

    /**
     * Both order kinds share every input. Only GroupOrder adds valviVanPromptEvent, which the last
     * branch of dispatchNavigation uses, and only RegularOrder always goes to checkout.
     */
    sealed class NavigationParams {
        abstract val event: AppEvent
        abstract val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>
        /**
         * Carries only the minimum-order and confirm-checkout events; every other outcome uses
         * navigationEvent or, for group orders, valviVanPromptEvent.
         */
        abstract val snackBarEvent: MutableLiveData<SingleLiveEvent<CheckoutEvent>>
        abstract val domainMenu: DomainMenu
        abstract val displayBasket: DisplayBasket
        /**
         * A null value is passed to buildCheckoutData unchanged.
         */
        abstract val menuOverrideData: MenuOverride?
        abstract val hasInteractedWithAllergenDialogs: Boolean
        /**
         * Read only when building checkout data, never by a predicate.
         */
        abstract val hasMenuOpenedFromReferralCampaign: Boolean

        data class GroupOrder(
            override val event: AppEvent,
            override val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>,
            override val snackBarEvent: MutableLiveData<SingleLiveEvent<CheckoutEvent>>,
            val valviVanPromptEvent: MutableLiveData<SingleLiveEvent<EventSink>>,
            override val domainMenu: DomainMenu,
            override val displayBasket: DisplayBasket,
            override val menuOverrideData: MenuOverride?,
            override val hasInteractedWithAllergenDialogs: Boolean,
            override val hasMenuOpenedFromReferralCampaign: Boolean
        ) : NavigationParams()

        data class RegularOrder(
            override val event: AppEvent,
            override val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>,
            override val snackBarEvent: MutableLiveData<SingleLiveEvent<CheckoutEvent>>,
            override val domainMenu: DomainMenu,
            override val displayBasket: DisplayBasket,
            override val menuOverrideData: MenuOverride?,
            override val hasInteractedWithAllergenDialogs: Boolean,
            override val hasMenuOpenedFromReferralCampaign: Boolean
        ) : NavigationParams()
    }
}
