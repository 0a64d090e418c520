package com.renvalio.menu.analytics

import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.mapping.getBasketDiscount
import app.menu.mapping.getBasketValue
import app.menu.mapping.getOverrideFee
import com.renvalio.menu.analytics.MenuAnalyticsEvents.basketViewEvent
import events.AnalyticsEventBuilder
import menu.data.MenuOverride
import tracking.BasketViewData

/**
 * The menu's basket_view event, read from the same basket, menu and override fields as the menu's
 * basket add/update/remove events.
 */
fun basketViewedEvent(basket: Basket, domainMenu: DomainMenu, menuOverride: MenuOverride?): AnalyticsEventBuilder =
    basketViewEvent(
        BasketViewData(
            basketId = basket.basketId,
            menuId = domainMenu.menuGroupId,
            menuVersion = domainMenu.menuVersion,
            menuType = domainMenu.serviceType.rawValue,
            restaurantId = domainMenu.restaurantId,
            restaurantName = domainMenu.restaurantName,
            deliveryFee = getBasketValue(basket),
            total = getBasketDiscount(basket),
            minimumOrderValue = getOverrideFee(menuOverride),
            conversationId = basket.conversationId,
        )
    )
