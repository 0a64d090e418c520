/*
 * Top-level helpers shared by both mappers. Each one follows a single nullable path through a
 * basket, an override or a menu and returns -1.0 or a fixed label when any step is null.
 */
package app.menu.mapping

import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.domain.ServiceFilter
import app.menu.domain.ServiceType
import app.menu.domain.StoreStatus
import menu.data.MenuOverride

/**
 * Returns true only when the summary has prompts with no spend-more prompt and requiresOther
 * false; a missing basket, summary or prompts gives false.
 */
fun isBasketUnavailable(basket: Basket?): Boolean = basket?.basketSummary?.prompts?.let {
    it.spendMore == null && !it.requiresOther
} ?: false

fun getBasketValue(basket: Basket?): Double = basket?.basketSummary?.deliveryCharge ?: -1.0

/**
 * Converts the minimum order value by dividing it by 100, so 1500 becomes 15.0.
 */
fun getOverrideFee(menuOverride: MenuOverride?): Double = menuOverride?.deliveryFees?.minimumOrderValue?.div(100.0)
    ?: -1.0

fun getBasketDiscount(basket: Basket?): Double = basket?.basketSummary?.basketTotals?.total ?: -1.0

/**
 * The first match wins. Temporary offline for all services outranks offline, and only then does
 * the status for the menu's own service type apply; any other service type yields an empty string.
 */
fun getOrderingStatus(
    domainMenu: DomainMenu,
    isTemporaryOffline: ServiceFilter?
): String = when {
    isTemporaryOffline == ServiceFilter.ALL_SERVICES -> "tempOffline"
    domainMenu.isOffline -> "offline"
    domainMenu.serviceType == ServiceType.DELIVERY -> domainMenu.deliveryMenuStatus.getStatusText()
    domainMenu.serviceType == ServiceType.COLLECTION -> domainMenu.collectionMenuStatus.getStatusText()
    domainMenu.serviceType == ServiceType.DINE_IN -> domainMenu.dineInMenuStatus.getStatusText()
    else -> ""
}

private fun StoreStatus.getStatusText(): String = when (this) {
    StoreStatus.OPEN -> "open"
    StoreStatus.CLOSED -> "closed"
    StoreStatus.PREORDER -> "preorder"
}
