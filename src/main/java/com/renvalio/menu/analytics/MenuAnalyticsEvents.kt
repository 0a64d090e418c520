/*
 * Builds analytics events for the menu, item modal, search, advisory modals, basket and dish
 * showcase screens, all through the same AnalyticsEventBuilder chain of create(type), addData
 * pairs and build(). Most functions return a finished event. cartInteractionBuilder,
 * buildBasketEvent and screenEvent instead return the unbuilt editor, so callers can append fields
 * and then must call build() themselves. Basket-derived numbers are read from a nullable Basket
 * and fall back to 0.0 or an empty string. The sealed BasketActionOriginTracking origin is mapped
 * by several `when` blocks to action names, component names and showcase categories, so one origin
 * choice shapes several fields at once. The dish showcase helpers pick one tracking record from
 * the dish list and share id and key builders, so click and load events describe the same
 * carousel.
 */
package com.renvalio.menu.analytics

import app.basket4.Basket
import app.carousel2.CarouselEventTracker
import app.carousel2.CarouselTrackingParams
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.model.DishTracking
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.menu.model.DisplayItemSelectorVariation
import analytics.AllergenDialogKeys
import analytics.Routes
import menu.display.DisplayAnalyticsViewMenuEventData
import menu.display.DisplaySearchState
import menu.display.MenuEntryPoint
import app.menu.domain.BasketItem
import app.menu.domain.DomainMenu
import events.AnalyticsEventBuilder
import events.AnalyticsEventBuilder.AnalyticsEventBuilderEditor
import app.menu.mapping.getBasketDiscount as orderTotal
import app.menu.mapping.getBasketValue as orderDeliveryFee
import app.menu.mapping.getOverrideFee as orderMinimumOrderValue
import menu.data.MenuOverride
import app.util.PostcodeMatcher
import tracking.BasketViewData
import app.basket4.Basket as BasketViewV1Data
import tracking.MenuCategoryData
import tracking.MenuViewData
import java.util.Locale

/**
 * Declares no fields; each function builds a fresh event from its arguments alone, so the order in
 * which these functions are called does not matter.
 */
object MenuAnalyticsEvents {

/**
 * The item-modal "Simple" events all repeat eventCategory "engagement" and eventAction
 * "form_menu_item_modal" and differ only by eventLabel; no shared helper builds them, so a change
 * to the action string must be repeated in each.
 */
fun clickAddToBasket(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_add_to_basket")
    .build()

fun clickUpdateItem(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_update_item")
    .build()

/**
 * "Complex" is used where item and modifier ids are attached. Extras send the modifier id under
 * menuItem_extraId, while clickPreference sends the same kind of id under menuItem_preferenceId.
 */
fun clickAddExtra(itemId: String, modifierId: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_add_extra")
    .addData("menuItem_id", itemId)
    .addData("menuItem_extraId", modifierId)
    .build()

fun clickRemoveExtra(itemId: String, modifierId: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_remove_extra")
    .addData("menuItem_id", itemId)
    .addData("menuItem_extraId", modifierId)
    .build()

fun clickPreference(itemId: String, modifierId: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_preference")
    .addData("menuItem_id", itemId)
    .addData("menuItem_preferenceId", modifierId)
    .build()

/**
 * The return type is inferred here but is what build() returns, the same as the explicitly typed
 * siblings.
 */
fun clickVariation(itemId: String, variationId: String) = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_variation")
    .addData("menuItem_id", itemId)
    .addData("menuItem_variationId", variationId)
    .build()

fun clickOkNoChange(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_ok_nochange")
    .build()

fun clickCancelItemModal(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_cancel")
    .build()

fun openItemModal(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "open")
    .build()

fun mustAddOptionError(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "error_must_add_option")
    .build()

fun mustRemoveOptionFirstError(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "error_must_remove_option_first")
    .build()

/**
 * SimpleV2 events add a "screen" entry from Routes ahead of the category fields. This event and
 * dishOfflineError share screen and action and differ only by label.
 */
fun dishNotFoundError() = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuLanding)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dish_to_menu")
    .addData("eventLabel", "error_item_not_found")
    .build()

fun dishOfflineError() = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuLanding)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dish_to_menu")
    .addData("eventLabel", "error_item_offline")
    .build()

/**
 * Delegates to the carousel tracker instead of building an event. The position is one-based: index
 * 0 is sent as "1", index 4 as "5". The component id is derived the same way as in
 * dishShowcaseTrackingParams, so clicks and loads carry matching ids; componentTrackingId is sent
 * empty.
 */
fun trackDishShowcaseClick(dishItem: DisplayDishItem, index: Int, eventTracker: CarouselEventTracker) = eventTracker.logClickedItem(
    trackingSource = "dishShowcase",
    componentId = dishShowcaseId(dishItem.tracking),
    componentTrackingId = "",
    positionOfItemPlusOne = (index + 1).toString(),
    contentIdOfItem = dishItem.dishKey(),
    conversationId = dishItem.tracking.conversationId,
)

/**
 * Only conversationId is filled, taken from the single tracking record that dishTracking picks for
 * the list; the component, position and content fields are sent as empty strings.
 */
fun dishShowcaseCarousel(
    dishItems: List<DisplayDishItem>,
) = dishItems.dishTracking().let {
    AnalyticsEventBuilder
        .create("Carousel")
        .addData("listType", "dishShowcase")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", it.conversationId)
        .addData("content_position", "")
        .addData("content_id", "")
        .build()
}

fun dishShowcaseTrackingParams(
    dishItems: List<DisplayDishItem>,
): CarouselTrackingParams {
    // One tracking record stands for the whole list (a dish with a conversation id when any has
    // one), so conversation id and component id describe the list, not the dish at each position.
    val tracking = dishItems.dishTracking()
    // Passes the list size plus a lambda mapping a position to that dish's key. The lambda indexes
    // the captured list directly, so it must only be asked for positions below dishItems.size.
    return CarouselTrackingParams(
        tracking.conversationId,
        dishShowcaseId(tracking),
        "",
        dishItems.size,
    ) { index -> dishItems[index].dishKey() }
}

/**
 * Same shape as the dish showcase load event but with listType "menuitems" and a caller-supplied
 * conversation id that may be null.
 */
fun menuItemsCarousel(conversationId: String?) = AnalyticsEventBuilder
    .create("Carousel")
    .addData("listType", "menuitems")
    .addData("actionType", "load")
    .addData("componentId", "")
    .addData("componentTrackingId", "")
    .addData("conversationId", conversationId)
    .addData("content_position", "")
    .addData("content_id", "")
    .build()

/**
 * Carries no eventCategory, unlike the modal events; movNotReachedView, serviceTypeNotAvailable
 * and the offer value views use the same two-field shape.
 */
fun requiresMealItemView() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_requires_meal_item")
    .build()

/**
 * The opening-later, delivery-later and collection-only helpers build identical fields, so each
 * public wrapper is told apart only by the label string it passes.
 */
fun viewOpeningLater() = openingLaterModalEvent("view_openingLater")

fun clickOpeningLaterPreOrder() = openingLaterModalEvent("click_openingLater_preOrder")

fun clickOpeningLaterMoreRestaurants() = openingLaterModalEvent("click_openingLater_moreRestaurants")

fun viewDeliveryLater() = deliveryLaterModalEvent("view_deliveryLater")

fun clickDeliveryLaterPreOrder() = deliveryLaterModalEvent("click_deliveryLater_preOrder")

fun clickDeliveryLaterCollectionNow() = deliveryLaterModalEvent("click_deliveryLater_collectionNow")

fun clickCollectionOnlyMoreRestaurants() = collectionOnlyModalEvent("click_collectionOnly_moreRestaurants")

fun viewCollectionOnly() = collectionOnlyModalEvent("view_collectionOnly")

fun clickCollectionOnlyPreOrder() = collectionOnlyModalEvent("click_collectionOnly_preOrder")

/**
 * Goes through the opening-later helper; since all three helpers produce the same fields, only
 * "view_closed" identifies it. clickClosedMoreRestaurants builds the same fields inline.
 */
fun viewClosed() = openingLaterModalEvent("view_closed")

fun clickClosedMoreRestaurants() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", "click_closed_moreRestaurants")
    .build()

private fun openingLaterModalEvent(label: String) = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", label)
    .build()

private fun deliveryLaterModalEvent(label: String) = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", label)
    .build()

private fun collectionOnlyModalEvent(label: String) = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_advisory_modal")
    .addData("eventLabel", label)
    .build()

/**
 * screenEvent returns an unbuilt editor, so every screen-view function calls build() itself.
 */
fun screenViewAlcoholLicense() = screenEvent(Routes.menuAlcoholLicense).build()

/**
 * menuSearchStart and menuSearchStartQuery both send label "start"; they are distinguished only by
 * the screen route, category versus landing.
 */
fun menuSearchStart() = menuSearchScreenEvent(
    screen = Routes.menuCategory,
    eventLabel = "start"
)

fun menuSearchStartQuery() = menuSearchScreenEvent(
    screen = Routes.menuLanding,
    eventLabel = "start"
)

fun screenViewSearch() = screenEvent(Routes.menuSearch).build()

fun menuSearchCancel() = menuSearchScreenEvent(
    screen = Routes.menuSearch,
    eventLabel = "cancel"
)

fun menuSearchNoResults() = menuSearchScreenEvent(
    screen = Routes.menuSearch,
    eventLabel = "error_no_results"
)

/**
 * Fixes the action to "form_menu_search" under SimpleV2, so every search event carries a screen
 * entry.
 */
private fun menuSearchScreenEvent(screen: String, eventLabel: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", screen)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_search")
    .addData("eventLabel", eventLabel)
    .build()

/**
 * The id is "dishShowcase" followed by the string form of subCategories; the click event and the
 * carousel params both call this so their component ids agree.
 */
private fun dishShowcaseId(tracking: DishTracking): String = "dishShowcase${tracking.subCategories}"

/**
 * Sent on the basket route. collectionStatusToggle sends the same action on the landing route
 * through deliveryTypeEvent, so screen and label separate the two toggles.
 */
fun collectionBasketToggle(isChangingToCollection: Boolean): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_delivery_type")
    .addData(
        "eventLabel",
        if (isChangingToCollection) {
            "click_collection_basket"
        } else {
            "click_delivery_basket"
        }
    )
    .build()

/**
 * true gives "click_collection_status_toggle" and false "click_delivery_status_toggle", both sent
 * with screen menuLanding.
 */
fun collectionStatusToggle(isChangingToCollection: Boolean): AnalyticsEventBuilder = deliveryTypeEvent(
    if (isChangingToCollection) {
        "click_collection_status_toggle"
    } else {
        "click_delivery_status_toggle"
    }
)

fun deliveryFeeExplainerView(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuLanding)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "modal_delivery_fee_explainer")
    .addData("eventLabel", "view_modal")
    .build()

/**
 * Public, so any label can be sent under the delivery-type action on the landing screen.
 */
fun deliveryTypeEvent(eventLabel: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuLanding)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_delivery_type")
    .addData("eventLabel", eventLabel)
    .build()

fun movNotReachedView() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_mov_not_reached")
    .build()

fun serviceTypeNotAvailable() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventAction", "form_basket_advisory_modal")
    .addData("eventLabel", "items_service_type_not_available")
    .build()

fun offerValueNotReachedView() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_offer_value_not_reached")
    .build()

fun offerValueReachedView() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventAction", "form_basket_advisory")
    .addData("eventLabel", "view_offer_value_reached")
    .build()

/**
 * Has an action but no eventLabel; clickGoToCheckout has the same shape.
 */
fun clickAddMore() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_add_more")
    .build()

fun restaurantBusyBannerView(): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuLanding)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "banner_restaurant_busy")
    .addData("eventLabel", "view_banner")
    .build()

/**
 * dialogView, clickBackToMenu and clickContinue share the schools warning helper on the basket
 * route; clickGoToCheckout between them is a separate Simple event.
 */
fun dialogView() = schoolsWarningDialog("view_dialog")

fun clickGoToCheckout() = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_go_to_checkout")
    .build()

fun clickBackToMenu() = schoolsWarningDialog("click_back_to_menu")

fun clickContinue() = schoolsWarningDialog("click_continue")

fun alcoholAgeStart() = alcoholAgeEvent("start")

fun alcoholAgeOver18Submit() = alcoholAgeEvent("submit_over_18")

fun alcoholAgeCancel() = alcoholAgeEvent("cancel")

/**
 * The three public wrappers above supply the labels "start", "submit_over_18" and "cancel"; the
 * screen is always the basket route.
 */
private fun alcoholAgeEvent(
    value: String,
) = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_alcohol_age_verification")
    .addData("eventLabel", value)
    .build()

private fun schoolsWarningDialog(
    value: String,
) = AnalyticsEventBuilder
    .create("SimpleV2")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "dialog_mcdonalds_schools_warning")
    .addData("eventLabel", value)
    .build()

/**
 * The label carries the product ids themselves. joinToString uses its default ", " separator, so
 * ids ["a1", "b2"] become "a1, b2". An empty list is reported as "error_no_results" rather than an
 * empty label.
 */
fun xsellImpression(
    productIds: List<String>,
    conversationId: String?,
): AnalyticsEventBuilder = basketXsellImpression(
    eventLabel = if (productIds.isEmpty()) {
        "error_no_results"
    } else {
        // The lambda returns each id unchanged, so the output equals a plain joinToString().
        productIds.joinToString { productId -> productId }
    },
    conversationId = conversationId,
)

/**
 * No conversation id is available on failure, so null is passed through to the event.
 */
fun xsellApiFailure(): AnalyticsEventBuilder = basketXsellImpression(
    eventLabel = "error_api_failure",
    conversationId = null,
)

/**
 * Uses the "Complex" type while still carrying a screen entry, and forwards conversationId as
 * given, null included.
 */
private fun basketXsellImpression(
    eventLabel: String,
    conversationId: String?,
): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "basket_impression_xsell")
    .addData("eventLabel", eventLabel)
    .addData("conversationId", conversationId)
    .build()

/**
 * The price comes from the caller here, whereas the success, update and remove variants look it up
 * in the basket. Action name and showcase category both derive from the origin, and a search
 * origin also gets keyword and result count appended.
 */
fun addToBasketAttempt(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    productPrice: Double,
    quantity: Int,
    isComplexProduct: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEventBuilder = cartInteractionBuilder(
    menuVersion = menuVersion,
    basket = basket,
    productId = productId,
    productName = productName,
    productPrice = productPrice,
    quantity = quantity,
    action = originEventName(origin),
    response = "attempt",
    isComplexProduct = isComplexProduct,
    isDeal = isDeal,
    category = dishShowcaseOriginSuffix(origin),
    hasDishImage = hasDishImage,
).let {
    // Only a Search origin adds fields; build() runs once after the optional additions, which is
    // why cartInteractionBuilder hands back an unbuilt editor.
    when (origin) {
        is BasketActionOriginTracking.Search -> it.addSearchData(origin)
        else -> it
    }.build()
}

/**
 * The price is read from the basket passed in through productPrice; a null basket or no matching
 * line reports 0.0.
 */
fun addToBasketSuccess(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplexProduct: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEventBuilder = cartInteractionBuilder(
    menuVersion = menuVersion,
    basket = basket,
    productId = productId,
    productName = productName,
    productPrice = productPrice(productId, isDeal, basket),
    quantity = quantity,
    action = originEventName(origin),
    response = "success",
    isComplexProduct = isComplexProduct,
    isDeal = isDeal,
    category = dishShowcaseOriginSuffix(origin),
    hasDishImage = hasDishImage,
).let {
    when (origin) {
        is BasketActionOriginTracking.Search -> it.addSearchData(origin)
        else -> it
    }.build()
}

/**
 * Quantity is fixed at 0 and basketSubTotalRequired is true, so basketTotal is filled from the
 * subtotal, not the total. The price is looked up in the given basket, and if that basket no
 * longer lists the product it falls back to 0.0. No category or search fields are added.
 */
fun removeFromBasketSuccess(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    origin: BasketActionOriginTracking,
    isComplexProduct: Boolean,
    isDeal: Boolean,
): AnalyticsEventBuilder = cartInteractionBuilder(
    menuVersion = menuVersion,
    basket = basket,
    productId = productId,
    productName = productName,
    productPrice = productPrice(productId, isDeal, basket),
    quantity = 0,
    action = removeEventName(origin),
    response = "success",
    isComplexProduct = isComplexProduct,
    isDeal = isDeal,
    basketSubTotalRequired = true,
).build()

/**
 * The attempt and success update events differ only by the response string; both take the price
 * from the basket and the action from updateEventName.
 */
fun updateBasketAttempt(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplexProduct: Boolean,
    isDeal: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEventBuilder = cartInteractionBuilder(
    menuVersion = menuVersion,
    basket = basket,
    productId = productId,
    productName = productName,
    productPrice = productPrice(productId, isDeal, basket),
    quantity = quantity,
    action = updateEventName(origin),
    response = "attempt",
    isComplexProduct = isComplexProduct,
    isDeal = isDeal,
).build()

fun updateBasketSuccess(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplexProduct: Boolean,
    isDeal: Boolean,
    origin: BasketActionOriginTracking,
): AnalyticsEventBuilder = cartInteractionBuilder(
    menuVersion = menuVersion,
    basket = basket,
    productId = productId,
    productName = productName,
    productPrice = productPrice(productId, isDeal, basket),
    quantity = quantity,
    action = updateEventName(origin),
    response = "success",
    isComplexProduct = isComplexProduct,
    isDeal = isDeal,
).build()

/**
 * The deal group number is spliced into the label: group "2" gives "click_2_add_extra". The same
 * pattern holds for the remove, variation and preference deal events below.
 */
fun clickAddExtraForDeal(itemId: String, modifierId: String, dealGroupNumber: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", String.format("click_%s_add_extra", dealGroupNumber))
    .addData("menuItem_id", itemId)
    .addData("menuItem_extraId", modifierId)
    .build()

fun clickRemoveExtraForDeal(itemId: String, modifierId: String, dealGroupNumber: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", String.format("click_%s_remove_extra", dealGroupNumber))
    .addData("menuItem_id", itemId)
    .addData("menuItem_extraId", modifierId)
    .build()

fun clickVariationForDeal(itemId: String, variationId: String, dealGroupNumber: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", String.format("click_%s_variation", dealGroupNumber))
    .addData("menuItem_id", itemId)
    .addData("menuItem_variationId", variationId)
    .build()

fun clickPreferenceForDeal(itemId: String, modifierId: String, dealGroupNumber: String): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Complex")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", String.format("click_%s_preference", dealGroupNumber))
    .addData("menuItem_id", itemId)
    .addData("menuItem_preferenceId", modifierId)
    .build()

// The first selected variation's id and price, or the product's own when none is selected.
fun selectedVariationIdAndPrice(
    productId: String,
    price: Double,
    variations: List<DisplayItemSelectorVariation>,
): Pair<String, Double> = variations
    .filter { variation -> variation.isSelected }
    .map { variation -> Pair(variation.id, variation.price) }
    .firstOrNull() ?: Pair(productId, price)

/**
 * Exhaustive over the sealed origin type with no else, so a new origin subtype will not compile
 * until it is mapped here. Favourites gets its own name but shares the "dialog" type in
 * componentType.
 */
fun componentName(originTracking: BasketActionOriginTracking): String = when (originTracking) {
    is BasketActionOriginTracking.Favourites -> "favourites"
    is BasketActionOriginTracking.Submit,
    is BasketActionOriginTracking.UndoingBasketRemove,
    is BasketActionOriginTracking.BasketRemove,
    is BasketActionOriginTracking.SwipeToRemove -> "basket"
    is BasketActionOriginTracking.CrossSell,
    is BasketActionOriginTracking.DishShowcase,
    is BasketActionOriginTracking.Other,
    is BasketActionOriginTracking.Search -> "itemSelector"
    is BasketActionOriginTracking.Menu -> "menu"
}

/**
 * Mirrors componentName except that Favourites joins the dialog group; buildBasketEvent sends both
 * values together.
 */
fun componentType(originTracking: BasketActionOriginTracking): String = when (originTracking) {
    is BasketActionOriginTracking.Submit,
    is BasketActionOriginTracking.UndoingBasketRemove,
    is BasketActionOriginTracking.BasketRemove,
    is BasketActionOriginTracking.SwipeToRemove -> "basket"
    is BasketActionOriginTracking.CrossSell,
    is BasketActionOriginTracking.DishShowcase,
    is BasketActionOriginTracking.Favourites,
    is BasketActionOriginTracking.Other,
    is BasketActionOriginTracking.Search -> "dialog"
    is BasketActionOriginTracking.Menu -> "menu"
}

/**
 * Has an else branch, so any origin other than the two basket removals, including ones added
 * later, maps to "remove".
 */
private fun removeEventName(origin: BasketActionOriginTracking): String = when (origin) {
    is BasketActionOriginTracking.BasketRemove -> "basket_button_remove"
    is BasketActionOriginTracking.SwipeToRemove -> "quick_remove"
    else -> "remove"
}

/**
 * Only search has its own update action; every other origin, basket ones included, sends "update".
 */
private fun updateEventName(origin: BasketActionOriginTracking): String = when (origin) {
    is BasketActionOriginTracking.Search -> "update_menu_search"
    else -> "update"
}

/**
 * Exhaustive with no else. Menu, Submit, SwipeToRemove and BasketRemove yield an empty string, so
 * an add attempt or success from one of these origins is sent with basketAction "".
 */
private fun originEventName(origin: BasketActionOriginTracking) = when (origin) {
    is BasketActionOriginTracking.Favourites,
    is BasketActionOriginTracking.Other -> "add"
    is BasketActionOriginTracking.Search -> "add_menu_search"
    is BasketActionOriginTracking.CrossSell -> "add_xsell"
    is BasketActionOriginTracking.DishShowcase -> "add_showcase"
    is BasketActionOriginTracking.UndoingBasketRemove -> "quick_undo"
    is BasketActionOriginTracking.Menu,
    is BasketActionOriginTracking.Submit,
    is BasketActionOriginTracking.SwipeToRemove,
    is BasketActionOriginTracking.BasketRemove -> ""
}

/**
 * Supplies menuItem_category for add events; any origin other than a dish showcase yields "".
 */
private fun dishShowcaseOriginSuffix(origin: BasketActionOriginTracking): String {
    if (origin !is BasketActionOriginTracking.DishShowcase) return ""
    // Popular and Navigation map to fixed names; Unknown builds its name from the dish type's own
    // name.
    val dishTypeName = when (val dishType = origin.dishType) {
        is DishType.Popular -> "showcasePopular"
        is DishType.Navigation -> "showcaseNavigation"
        is DishType.Unknown -> {
            val typeName = dishType.name
            // Only the first character is title-cased, with the root locale so the result does not
            // depend on device language: "seasonal" becomes "showcaseSeasonal", "Seasonal" stays
            // as is, and an empty name gives just "showcase".
            val capitalizedName = if (typeName.isNotEmpty()) {
                val firstChar = typeName[0]
                (if (firstChar.isLowerCase()) firstChar.titlecase(Locale.ROOT) else firstChar.toString()) +
                    typeName.substring(1)
            } else {
                typeName
            }
            "showcase$capitalizedName"
        }
    }
    return dishTypeName
}

/**
 * Any missing link among basket, summary and totals yields 0.0, so a null basket is reported as a
 * zero amount rather than left out.
 */
private fun Basket?.basketSubTotal(): Double {
    return this?.basketSummary?.basketTotals?.subTotal ?: 0.0
}

private fun Basket?.basketTotal(): Double {
    return this?.basketSummary?.basketTotals?.total ?: 0.0
}

/**
 * Searches deals or products depending on isDeal and returns the totalPrice of the first line
 * whose productId matches. A null basket, a null summary or list, or no match all end as 0.0; when
 * several lines share one product id, only the first is reported.
 */
fun productPrice(productId: String, isDeal: Boolean, basket: Basket?): Double {
    return if (basket == null) {
        0.0
    } else if (isDeal) {
        basket.basketSummary?.deals?.filter { deal -> deal.productId == productId }
            ?.map { deal ->
                deal.totalPrice
            }?.firstOrNull()
    } else {
        basket.basketSummary?.products?.filter { product -> product.productId == productId }
            ?.map { product ->
                product.totalPrice
            }?.firstOrNull()
    } ?: 0.0
}

// Reached when the basket has items and nothing is left to spend.
private fun Basket?.isBasketMovReached(): Boolean {
    // A null basket and a basket with no products and no deals are both reported as not reached.
    return when {
        this == null -> false
        // A missing prompts or spendMore block is read as nothing left to spend, so a non-empty
        // basket without a spend prompt counts as reached. A toSpend of 2.5 counts as not reached,
        // and because the comparison is exact, any remaining fraction also counts as not reached.
        basketSummary.products.isNotEmpty() || basketSummary.deals.isNotEmpty() ->
            (basketSummary.prompts?.spendMore?.toSpend ?: 0.0) == 0.0
        else -> false
    }
}

/**
 * Returns the editor before build() so callers can append fields such as search data. For the item
 * type, deal wins over complex: isDeal true gives "deal" whatever isComplexProduct says, otherwise
 * "complex" or "simple". With a null basket the basket id and conversation id become empty strings
 * and the amounts 0.0.
 */
fun cartInteractionBuilder(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    productPrice: Double,
    quantity: Int,
    action: String,
    response: String,
    isComplexProduct: Boolean,
    isDeal: Boolean,
    category: String = "",
    basketSubTotalRequired: Boolean = false,
    hasDishImage: Boolean = false,
): AnalyticsEventBuilderEditor = AnalyticsEventBuilder
    .create("CartInteraction")
    .addData("menu_version", menuVersion)
    .addData("basketAction", action)
    .addData("basketResponse", response)
    .addData("basketTotal", basket.basketSubTotal(basketSubTotalRequired))
    .addData("basketMovReached", basket.isBasketMovReached())
    .addData("basket_id", basket?.basketId.orEmpty())
    .addData("menuItem_quantity", quantity)
    .addData("menuItem_id", productId)
    .addData("menuItem_name", productName)
    .addData("menuItem_type", if (isDeal) "deal" else if (isComplexProduct) "complex" else "simple")
    .addData("menuItem_category", category)
    .addData("menuItem_price", productPrice)
    .addData("menuItem_hasDishImage", hasDishImage)
    .addData("api_conversationId", basket?.conversationId.orEmpty())
    .addData("api_name", "globalbasketorchestrator")


/**
 * Chooses which amount fills the basketTotal field: the subtotal when required is true, which only
 * removeFromBasketSuccess passes, otherwise the total.
 */
private fun Basket?.basketSubTotal(required: Boolean): Double = when {
    required -> basketSubTotal()
    else -> basketTotal()
}

/**
 * Appends the keyword and result count that searchOrigin computed.
 */
private fun AnalyticsEventBuilderEditor.addSearchData(origin: BasketActionOriginTracking.Search): AnalyticsEventBuilderEditor = this
    .addData("menuSearch_keyword", origin.keyword)
    .addData("menuSearch_results", origin.results)

/**
 * A null state means no search is active, giving Other, so an add is named "add" and carries no
 * search fields.
 */
fun searchOrigin(
    displaySearchViewState: DisplaySearchState?,
    searchQuery: String?
): BasketActionOriginTracking = if (displaySearchViewState == null) {
    BasketActionOriginTracking.Other
} else {
    // Only SearchResults has items to count; idle, loading and failed states report 0 results.
    // Category basket rows are excluded, so 3 dishes shown alongside 2 category rows report 3. A
    // null query is sent as an empty keyword.
    when (displaySearchViewState) {
        is DisplaySearchState.IdleState,
        is DisplaySearchState.LoadingState,
        is DisplaySearchState.FailedState -> 0
        is DisplaySearchState.SearchResults -> displaySearchViewState.displayItems.items
            .count { displayItem -> displayItem !is DisplayCategoryBasketItem }
    }.let { resultCount ->
        BasketActionOriginTracking.Search(
            keyword = searchQuery.orEmpty(),
            results = resultCount
        )
    }
}

/**
 * The action key comes from AllergenDialogKeys with isPhone fixed to true and isAuto fixed to
 * false; only the provider flag varies.
 */
fun contactPhoneEvent(
    hasProviderHealthData: Boolean,
    label: String,
): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData(
        "eventAction",
        AllergenDialogKeys.getAllergenDialogKey(
            isPhone = true,
            isUrl = hasProviderHealthData,
            isAuto = false,
        )
    )
    .addData("eventLabel", label)
    .build()

/**
 * The non-phone contact event, where both the provider flag and the auto flag are passed through.
 */
fun contactEvent(
    hasProviderHealthData: Boolean,
    hasRenvaLioAllergyEnabled: Boolean,
    label: String,
): AnalyticsEventBuilder = AnalyticsEventBuilder
    .create("Simple")
    .addData("eventCategory", "engagement")
    .addData(
        "eventAction",
        AllergenDialogKeys.getAllergenDialogKey(
            isPhone = false,
            isUrl = hasProviderHealthData,
            isAuto = hasRenvaLioAllergyEnabled,
        )
    )
    .addData("eventLabel", label)
    .build()

/**
 * Delivery options are joined with a bare comma, so two service types become "a,b" with no space,
 * unlike the ", " separator in xsellImpression.
 */
fun viewMenuEvent(data: DisplayAnalyticsViewMenuEventData) = AnalyticsEventBuilder.create("ViewMenu")
    .addData("menu_version", data.menuVersion)
    .addData("restaurant_id", data.restaurantId)
    .addData("restaurant_name", data.restaurantSeoName)
    .addData("restaurant_deliveryOptions", data.serviceTypes.joinToString(","))
    .addData("menu_type", data.serviceType)
    .addData("restaurant_status", data.openStatus)
    .addData("restaurant_promotion", data.restaurantOffer)
    .addData("restaurant_cuisines", data.restaurantCuisines)
    .addData("menu_id", data.menuId)
    .addData("menu_counts_category", data.numberOfCategories)
    .addData("menu_counts_simple", data.numberOfSimpleItems)
    .addData("menu_counts_total", data.numberOfItemsTotal)
    .addData("conversationId", data.conversationId)
    .build()

fun screenViewMenu() = screenEvent(Routes.menuCategory).build()

fun screenViewStandard() = screenEvent(Routes.menuLanding).build()

fun screenViewLocation(): AnalyticsEventBuilder = screenEvent(Routes.menuBasket).build()

fun screenViewPreferences() = screenEvent(Routes.menuItemSelector).build()

/**
 * Returns the unbuilt editor; the screen-view functions above and below call build() on it.
 */
private fun screenEvent(
    route: String,
): AnalyticsEventBuilderEditor = AnalyticsEventBuilder
    .create("Screen")
    .addData("screen", route)

/**
 * The postcode goes through the matcher's normalisation before it is sent; every other field is
 * copied from the data object, plus a fixed api_name.
 */
fun menuViewEvent(
    data: MenuViewData,
    postcodeConverter: PostcodeMatcher
) = AnalyticsEventBuilder.create("menu_view")
    .addData("menu_version", data.menuVersion)
    .addData("menu_id", data.menuId)
    .addData("menu_type", data.menuType)
    .addData("restaurant_id", data.restaurantId)
    .addData("restaurant_type", data.restaurantType)
    .addData("restaurant_cuisines", data.restaurantCuisines)
    .addData("restaurant_minimumOrderValue", data.restaurantMinimumOrderValue)
    .addData("restaurant_name", data.restaurantName)
    .addData("restaurant_rating_average", data.restaurantRatingAverage)
    .addData("restaurant_rating_count", data.restaurantRatingCount)
    .addData("restaurant_eta_min", data.restaurantEtaMin)
    .addData("restaurant_eta_max", data.restaurantEtaMax)
    .addData("restaurant_status", data.restaurantStatus)
    .addData("restaurant_deliveryFee", data.restaurantDeliveryFee)
    .addData("restaurant_labels", data.restaurantLabels)
    .addData("location_postalCode", postcodeConverter.normalizePostCode(data.postalCode))
    .addData("location_latitude", data.latitude)
    .addData("location_longitude", data.longitude)
    .addData("order_deliveryFee", data.orderDeliveryFee)
    .addData("order_total", data.orderTotal)
    .addData("order_minimumOrderValue", data.orderMinimumOrderValue)
    .addData("menuItem_count", data.menuItemCount)
    .addData("api_conversationId", data.conversationId)
    .addData("api_name", "menuconsumerorchestrator")
    .build()


/**
 * Component name, component type and action are fixed to the basket screen view; all other values
 * come straight from the view data.
 */
fun basketViewEvent(data: BasketViewData) = AnalyticsEventBuilder.create("basket_view")
    .addData("basket_id", data.basketId)
    .addData("basket_action", "view")
    .addData("component_name", "basketScreen")
    .addData("component_type", "basket")
    .addData("menu_version", data.menuVersion)
    .addData("menu_id", data.menuId)
    .addData("menu_type", data.menuType)
    .addData("restaurant_id", data.restaurantId)
    .addData("restaurant_name", data.restaurantName)
    .addData("order_deliveryFee", data.deliveryFee)
    .addData("order_total", data.total)
    .addData("order_minimumOrderValue", data.minimumOrderValue)
    .addData("api_conversationId", data.conversationId)
    .addData("api_name", "globalbasketorchestrator")
    .build()

/**
 * basket_total is read through the basketTotal extension, so it is 0.0 when summary or totals are
 * missing.
 */
fun basketViewV1Event(data: BasketViewV1Data) = AnalyticsEventBuilder.create("basket_view_v1")
    .addData("basket_id", data.basketId)
    .addData("basket_total", data.basketTotal())
    .addData("api_conversationId", data.conversationId)
    .addData("api_name", "globalbasketorchestrator")
    .build()

/**
 * Shared by all basket_* events. Component name and type both come from the origin. The three
 * order_* fields come from the imported mapping functions applied to the basket and the menu
 * override. Unlike cartInteractionBuilder, basket_id and api_conversationId are passed as null
 * when the basket is null rather than as "". Returns the editor so basketErrorEvent can append its
 * error fields.
 */
private fun buildBasketEvent(
    event: String,
    basketAction: String,
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    productPrice: Double,
    quantity: Int,
    origin: BasketActionOriginTracking,
): AnalyticsEventBuilderEditor = AnalyticsEventBuilder
    .create(event)
    .addData("basket_id", basket?.basketId)
    .addData("basket_action", basketAction)
    .addData("component_name", componentName(origin))
    .addData("component_type", componentType(origin))
    .addData("restaurant_id", domainMenu.restaurantId)
    .addData("restaurant_name", domainMenu.restaurantName)
    .addData("menu_version", domainMenu.menuVersion)
    .addData("menu_id", domainMenu.menuGroupId)
    .addData("menu_type", domainMenu.serviceType.rawValue)
    .addData("order_deliveryFee", orderDeliveryFee(basket))
    .addData("order_total", orderTotal(basket))
    .addData("order_minimumOrderValue", orderMinimumOrderValue(menuOverride))
    .addData("menuItem_name", productName)
    .addData("menuItem_id", productId)
    .addData("menuItem_price", productPrice)
    .addData("menuItem_quantity", quantity)
    .addData("api_conversationId", basket?.conversationId)
    .addData("api_name", "globalbasketorchestrator")

/**
 * The product id is the change's variation id, so the event names the chosen variation.
 */
fun basketAddEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem,
    basketActionOriginTracking: BasketActionOriginTracking,
) = buildBasketEvent(
    event = "basket_add",
    basketAction = "add",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = basketChanges.variationId,
    productName = basketChanges.name,
    productPrice = basketChanges.price,
    quantity = basketChanges.quantity,
    origin = basketActionOriginTracking,
).build()

/**
 * Always uses origin Other, so component_name is "itemSelector" and component_type is "dialog"
 * whichever screen caused the update.
 */
fun basketUpdateEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem,
) = buildBasketEvent(
    event = "basket_update",
    basketAction = "update",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = basketChanges.variationId,
    productName = basketChanges.name,
    productPrice = basketChanges.price,
    quantity = basketChanges.quantity,
    origin = BasketActionOriginTracking.Other,
).build()

fun basketRemoveEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    productPrice: Double,
    productQuantity: Int,
    basketActionOriginTracking: BasketActionOriginTracking,
) = buildBasketEvent(
    event = "basket_remove",
    basketAction = "remove",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = productId,
    productName = productName,
    productPrice = productPrice,
    quantity = productQuantity,
    origin = basketActionOriginTracking,
).build()

/**
 * A submit covers the whole basket, so the product fields hold fixed values: empty id and name,
 * price -1.0 and quantity 0. The Submit origin maps to component "basket".
 */
fun basketSubmitEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
) = buildBasketEvent(
    event = "basket_submit",
    basketAction = "submit",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = "",
    productName = "",
    productPrice = -1.0,
    quantity = 0,
    origin = BasketActionOriginTracking.Submit,
).build()

/**
 * The only basket_* event that accepts a null basket; error_message is sent as given and
 * error_code is always empty.
 */
fun basketErrorEvent(
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    productPrice: Double,
    productQuantity: Int,
    message: String,
    basketActionOriginTracking: BasketActionOriginTracking,
) = buildBasketEvent(
    event = "basket_error",
    basketAction = "error",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = productId,
    productName = productName,
    productPrice = productPrice,
    quantity = productQuantity,
    origin = basketActionOriginTracking,
).addData("error_message", message).addData("error_code", "").build()

fun basketValidEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketItem,
    basketActionOriginTracking: BasketActionOriginTracking,
) = buildBasketEvent(
    event = "basket_valid",
    basketAction = "valid",
    basket = basket,
    domainMenu = domainMenu,
    menuOverride = menuOverride,
    productId = basketChanges.variationId,
    productName = basketChanges.name,
    productPrice = basketChanges.price,
    quantity = basketChanges.quantity,
    origin = basketActionOriginTracking,
).build()

fun menuCategoryListView(): AnalyticsEventBuilder =
    AnalyticsEventBuilder.create("content_view")
        .addData("component_name", "menuCategoryList")
        .addData("component_type", "list")
        .addData("content_action", "view")
        .build()

/**
 * Only the category bar and the all-categories screen produce an event; any other entry point
 * returns null, so callers must check before sending.
 */
fun menuCategorySelectFrom(
    data: MenuCategoryData,
    origin: MenuEntryPoint,
): AnalyticsEventBuilder? = when (origin) {
    MenuEntryPoint.FROM_CATEGORY_NAVIGATION_BAR ->
        menuCategorySelect(data, "menuCategoryHeader", "header")
    MenuEntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN ->
        menuCategorySelect(data, "menuCategoryList", "list")
    else -> null
}

fun menuCategorySelect(
    data: MenuCategoryData,
    componentName: String,
    componentType: String,
): AnalyticsEventBuilder =
    AnalyticsEventBuilder.create("menuCategory_select")
        .addData("component_name", componentName)
        .addData("component_type", componentType)
        .addData("menuCategory_id", data.categoryId)
        .addData("menuCategory_name", data.categoryName)
        .addData("menuCategory_counts", data.categoryCounts)
        .addData("content_position", data.contentPosition)
        .addData("restaurant_cuisines", data.cuisines)
        .addData("restaurant_name", data.restaurantName)
        .addData("restaurant_rating_average", data.ratingAverage)
        .addData("restaurant_rating_count", data.ratingCount)
        .addData("restaurant_status", data.restaurantStatus)
        .addData("order_minimumOrderValue", data.minimumOrderValue)
        .addData("order_deliveryFee", data.deliveryFee)
        .addData("order_total", data.total)
        .addData("menu_id", data.menuId)
        .addData("menu_version", data.menuVersion)
        .addData("menu_type", data.menuType)
        .addData("menuItemList_counts_total", data.itemCount)
        .build()

/**
 * The key is the variation id, an underscore and the lowercased type name; for example, variation
 * "42" with a type named "Popular" gives "42_popular". Click tracking and the carousel params both
 * use it as the content id.
 */
private fun DisplayDishItem.dishKey(): String = "${variationId}_${type.name.lowercase()}"

/**
 * sortedWith is stable, so among dishes with a conversation id the first in list order wins. An
 * empty list yields DishTracking("", ""), so the load event then sends an empty conversation id.
 */
private fun List<DisplayDishItem>.dishTracking(): DishTracking =
    sortedWith { first, second ->
        first.sortIndex().compareTo(second.sortIndex())
    }.map { dishItem ->
        dishItem.tracking
    }.firstOrNull() ?: DishTracking("", "")

// Dishes that carry a conversation id sort first.
private fun DisplayDishItem.sortIndex(): Int =
    when {
        // An empty conversation id counts as absent, so such dishes sort after those with one.
        tracking.conversationId.isNotEmpty() -> 0
        else -> 1
    }

/**
 * A "Simple" event that still carries a screen entry; it shares the basket route with
 * backToMenuDisabled.
 */
fun emptyBasketBackPressed() = AnalyticsEventBuilder
    .create("Simple")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "empty_basket")
    .addData("eventLabel", "click_back")
    .build()

fun backToMenuDisabled() = AnalyticsEventBuilder
    .create("Simple")
    .addData("screen", Routes.menuBasket)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "back_to_menu")
    .addData("eventLabel", "view_disabled")
    .build()
}
