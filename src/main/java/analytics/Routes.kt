/*
 * Names each analytics route as a string property whose reads also keep a shared route token in
 * step with navigation. Every route is backed by a delegate from createRouteDelegate, built once
 * when Routes is initialised. Each later read runs that delegate, which compares the route with
 * RouteCache.lastName. When they differ, it replaces RouteCache.token with a fresh random UUID and
 * records the route. Reading routes therefore has side effects, and the order in which callers
 * read them decides when the token rotates. The lowercase properties and helper functions further
 * down read the same delegates, while screenName and currentScreenName only look at the cache.
 */
package analytics

import java.util.UUID
import kotlin.properties.ReadOnlyProperty

object Routes {
    @JvmStatic
    val ASSISTANT_CHAT by createRouteDelegate("/assistant")

    @JvmStatic
    val HOME by createRouteDelegate("/home")

    @JvmStatic
    val LAUNCH by createRouteDelegate("/launch")

    @JvmStatic
    val APP_OFFLINE by createRouteDelegate("/just_eat_closed")

    @JvmStatic
    val APP_UPDATE by createRouteDelegate("/app_update")

    @JvmStatic
    val ACCOUNT_CREDIT by createRouteDelegate("/account/credit")

    @JvmStatic
    val ACCOUNT_INFO by createRouteDelegate("/account/info")

    @JvmStatic
    val CHANGE_PASSWORD by createRouteDelegate("/account/change_password")

    @JvmStatic
    val SERP by createRouteDelegate("/serp")

    @JvmStatic
    val SERP_REFINE by createRouteDelegate("/serp/refine")

    @JvmStatic
    val MAIN_SETTINGS by createRouteDelegate("/main_settings")

    @JvmStatic
    val MENU_INFO by createRouteDelegate("/menu/info")

    @JvmStatic
    val MENU_INFO_MAP by createRouteDelegate("/menu/map")

    @JvmStatic
    val MENU_REVIEWS by createRouteDelegate("/menu/reviews")

    @JvmStatic
    val MENU_LANDING by createRouteDelegate("/menu")

    @JvmStatic
    val MENU_CATEGORY by createRouteDelegate("/menu/category")

    @JvmStatic
    val MENU_SEARCH by createRouteDelegate("/menu/search")

    @JvmStatic
    val MENU_ALCOHOL_LICENSE by createRouteDelegate("/menu/alcoholLicense")

    /**
     * Shares its route string with MENU_FREE_ITEM, so reading one right after the other finds
     * lastName already equal and keeps the same token.
     */
    @JvmStatic
    val MENU_ITEM_SELECTOR by createRouteDelegate("/menu/item_modal")

    @JvmStatic
    val MENU_BASKET by createRouteDelegate("/basket")

    @JvmStatic
    val MENU_REORDER by createRouteDelegate("/menu/reorder")

    /**
     * Same string as MENU_ITEM_SELECTOR, so switching between these two properties never rotates
     * the token.
     */
    @JvmStatic
    val MENU_FREE_ITEM by createRouteDelegate("/menu/item_modal")

    @JvmStatic
    val LOCATION by createRouteDelegate("/location")

    @JvmStatic
    val STREET_NUMBER_DIALOG by createRouteDelegate("/choose_street_number")

    @JvmStatic
    val LOCAL_LEGEND_DIALOG by createRouteDelegate("/local_legend")

    @JvmStatic
    val OFFER_LIST by createRouteDelegate("/account/offers")

    @JvmStatic
    val ORDER_HISTORY by createRouteDelegate("/orders")

    @JvmStatic
    val ORDER_CONFIRMATION by createRouteDelegate("/orders/confirmed")

    @JvmStatic
    val ORDER_DETAILS by createRouteDelegate("/orders/order")

    @JvmStatic
    val ORDER_DETAILS_BRAND_SIGNUP by createRouteDelegate("/orders/order/brand_signup")

    @JvmStatic
    val ORDER_TRACKING by createRouteDelegate("/orders/tracker")

    @JvmStatic
    val REVIEW_ORDER by createRouteDelegate("/order_review")

    @JvmStatic
    val CHECKOUT_CONFIRM_ADDRESS_MAP by createRouteDelegate("/checkout/confirm_address_map")

    @JvmStatic
    val CHECKOUT_GOOGLE_PAY by createRouteDelegate("/pay/google_pay")

    @JvmStatic
    val CHECKOUT_PAYMENT_OPTIONS by createRouteDelegate("/pay")

    @JvmStatic
    val CHECKOUT_PAYPAL by createRouteDelegate("/pay/paypal")

    @JvmStatic
    val CHECKOUT_OVERVIEW by createRouteDelegate("/checkout/overview")

    @JvmStatic
    val CHECKOUT_PAYMENT_SELECTION by createRouteDelegate("/payment_method")

    @JvmStatic
    val NOTIFICATION_PREFERENCES by createRouteDelegate("/account/preferences")

    @JvmStatic
    val LOGIN by createRouteDelegate("/login")

    @JvmStatic
    val LOGIN_OPTIONS by createRouteDelegate("/login_options")

    @JvmStatic
    val SIGN_UP by createRouteDelegate("/signup")

    @JvmStatic
    val SIGN_UP_GUEST by createRouteDelegate("/signup_guest")

    @JvmStatic
    val GEOLOCATE by createRouteDelegate("/geolocate")

    @JvmStatic
    val GOOGLE_RECAPTCHA by createRouteDelegate("/google_recaptcha")

    @JvmStatic
    val FORGOT_PASSWORD by createRouteDelegate("/forgot_password")

    @JvmStatic
    val RESET_PASSWORD by createRouteDelegate("/reset_password")

    @JvmStatic
    val CHECKOUT by createRouteDelegate("/checkout")

    @JvmStatic
    val ADDRESS_BOOK by createRouteDelegate("/address_book")

    @JvmStatic
    val ADDRESS_ADD by createRouteDelegate("/address_book/add_address")

    @JvmStatic
    val ADDRESS_ADD_PREFILLED by createRouteDelegate("/address_book/add_address_prefilled")

    @JvmStatic
    val ADDRESS_EDIT by createRouteDelegate("/address_book/edit_address")

    @JvmStatic
    val CUSTOMER_DETAILS by createRouteDelegate("/checkout/user_details")

    @JvmStatic
    val SETTINGS by createRouteDelegate("/settings")

    @JvmStatic
    val SETTINGS_COUNTRIES by createRouteDelegate("/settings/countries")

    @JvmStatic
    val HELP by createRouteDelegate("/help")

    @JvmStatic
    val HELP_FAQ by createRouteDelegate("/help/faq")

    @JvmStatic
    val HELP_ORDER_PICKER by createRouteDelegate("/help/order_picker")

    @JvmStatic
    val LEGAL by createRouteDelegate("/legal")

    @JvmStatic
    val TERMS by createRouteDelegate("/legal/terms_and_conditions")

    @JvmStatic
    val OMNIBUS_LEGAL by createRouteDelegate("/legal/omnibus_legal_information")

    @JvmStatic
    val EULA by createRouteDelegate("/legal/eula")

    @JvmStatic
    val COOKIE_POLICY by createRouteDelegate("/legal/cookies_policy")

    @JvmStatic
    val PRIVACY_POLICY by createRouteDelegate("/legal/privacy_policy")

    @JvmStatic
    val ACKNOWLEDGEMENTS by createRouteDelegate("/settings/acknowledgements")

    @JvmStatic
    val CHOOSE_ADDRESS by createRouteDelegate("/choose_address")

    @JvmStatic
    val ACCOUNT_DELETION by createRouteDelegate("/account/delete")

    @JvmStatic
    val MFA_HELP by createRouteDelegate("/login/multi_factor_authentication/help")

    @JvmStatic
    val MFA by createRouteDelegate("/login/multi_factor_authentication")

    @JvmStatic
    val REWARDS by createRouteDelegate("rewards")

    /**
     * The delegate only compares strings, so any text serves as a route name here, not just a
     * path.
     */
    @JvmStatic
    val STAMP_CARDS_LIST by createRouteDelegate("Your Tellenia")

    @JvmStatic
    val STAMP_CARDS_HOW_IT_WORKS by createRouteDelegate("How Tellenia Work")

    /**
     * The routes under the names that callers use; each read goes through the route above, so it
     * rotates the token in the same way.
     */
    @JvmStatic
    val checkout: String
        get() = CHECKOUT

    @JvmStatic
    val checkoutOverview: String
        get() = CHECKOUT_OVERVIEW

    @JvmStatic
    val checkoutPaymentOptions: String
        get() = CHECKOUT_PAYMENT_OPTIONS

    @JvmStatic
    val checkoutPaymentSelection: String
        get() = CHECKOUT_PAYMENT_SELECTION

    @JvmStatic
    val customerDetails: String
        get() = CUSTOMER_DETAILS

    @JvmStatic
    val helpFaq: String
        get() = HELP_FAQ

    @JvmStatic
    val home: String
        get() = HOME

    @JvmStatic
    val launch: String
        get() = LAUNCH

    @JvmStatic
    val menuAlcoholLicense: String
        get() = MENU_ALCOHOL_LICENSE

    @JvmStatic
    val menuBasket: String
        get() = MENU_BASKET

    @JvmStatic
    val menuCategory: String
        get() = MENU_CATEGORY

    @JvmStatic
    val menuInfo: String
        get() = MENU_INFO

    @JvmStatic
    val menuInfoMap: String
        get() = MENU_INFO_MAP

    @JvmStatic
    val menuItemSelector: String
        get() = MENU_ITEM_SELECTOR

    @JvmStatic
    val menuLanding: String
        get() = MENU_LANDING

    @JvmStatic
    val menuReviews: String
        get() = MENU_REVIEWS

    @JvmStatic
    val menuSearch: String
        get() = MENU_SEARCH

    @JvmStatic
    val mfa: String
        get() = MFA

    @JvmStatic
    val notificationPreferences: String
        get() = NOTIFICATION_PREFERENCES

    @JvmStatic
    val offerList: String
        get() = OFFER_LIST

    @JvmStatic
    val orderConfirmation: String
        get() = ORDER_CONFIRMATION

    @JvmStatic
    val orderDetails: String
        get() = ORDER_DETAILS

    @JvmStatic
    val orderHistory: String
        get() = ORDER_HISTORY

    @JvmStatic
    val serp: String
        get() = SERP

    @JvmStatic
    val serpRefine: String
        get() = SERP_REFINE

    @JvmStatic
    val settings: String
        get() = SETTINGS

    @JvmStatic
    val settingsCountries: String
        get() = SETTINGS_COUNTRIES

    /**
     * Reads STAMP_CARDS_HOW_IT_WORKS under a different name, so it rotates the token exactly as
     * that property would.
     */
    @JvmStatic
    val telleNiaHowItWorks: String
        get() = STAMP_CARDS_HOW_IT_WORKS

    @JvmStatic
    val telleNiaList: String
        get() = STAMP_CARDS_LIST

    /**
     * This is a function rather than a property, but reading HELP inside it rotates the token just
     * as a property read does; calling it right after home, for example, moves lastName from
     * "/home" to "/help" and creates a new token.
     */
    fun getHelp(): String = HELP

    /**
     * Returns the OFFER_LIST route, so it updates the cache exactly like reading offerList or
     * OFFER_LIST.
     */
    fun forYouScreenName(): String = OFFER_LIST

    /**
     * The name of the route read last. Reading it doesn't rotate the token.
     */
    fun screenName(): String = RouteCache.lastName

    /**
     * Gives the same value as screenName; before any route has been read it is the initial value
     * of lastName.
     */
    fun currentScreenName(): String = RouteCache.lastName

    /**
     * Returns [name] on every read and refreshes [RouteCache.token] whenever
     * the route differs from [RouteCache.lastName].
     */
    fun createRouteDelegate(name: String): ReadOnlyProperty<Any?, String> =
        ReadOnlyProperty { _, _ ->
            val cache = RouteCache
            // Only a change of route rotates the token, so repeated reads of the same route, even
            // from different callers, share one token.
            if (cache.lastName != name) {
                // A new random version 4 UUID in its standard text form replaces the old token.
                cache.token = UUID.randomUUID().toString()
                // Recording the name makes the next read of the same route skip the rotation
                // above.
                cache.lastName = name
            }
            // The route string is returned unchanged whether or not the token rotated.
            name
        }
}
