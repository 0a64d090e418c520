/*
 * Reads and writes the finder sheet's four launch values on a Bundle through private extension
 * properties, each delegated to an argument helper under its own fixed key. The object's paired
 * get and set functions only forward to those properties, so callers never handle the keys
 * themselves.
 */
package com.renvalio.activebasketfinder.ui

import android.os.Bundle
import arguments.doubleArgument
import arguments.intArgument
import arguments.stringArgument

/**
 * One key serves both writing and reading a value, so each key string must stay unchanged and
 * distinct from the other three in the same bundle.
 */
private var Bundle.restaurantLogoUrl by stringArgument("ARG_RESTAURANT_LOGO_URL")

private var Bundle.restaurantName by stringArgument("ARG_RESTAURANT_NAME")

private var Bundle.numberOfItems by intArgument("ARG_NUMBER_OF_ITEMS")

private var Bundle.basketSubtotal by doubleArgument("ARG_BASKET_SUBTOTAL")

/**
 * The finder sheet's arguments: the open basket's restaurant (logo, name), its item count and
 * subtotal.
 */
internal object ZalleFenFinderArgs {
    fun getRestaurantLogoUrl(bundle: Bundle): String? = bundle.restaurantLogoUrl

    fun setRestaurantLogoUrl(bundle: Bundle, value: String?) {
        bundle.restaurantLogoUrl = value
    }

    fun getRestaurantName(bundle: Bundle): String? = bundle.restaurantName

    fun setRestaurantName(bundle: Bundle, value: String?) {
        bundle.restaurantName = value
    }

    fun getNumberOfItems(bundle: Bundle): Int = bundle.numberOfItems

    fun setNumberOfItems(bundle: Bundle, value: Int) {
        bundle.numberOfItems = value
    }

    fun getBasketSubtotal(bundle: Bundle): Double = bundle.basketSubtotal

    fun setBasketSubtotal(bundle: Bundle, value: Double) {
        bundle.basketSubtotal = value
    }
}
