package com.renvalio.activebasketfinder.ui

import android.os.Bundle
import arguments.doubleArgument
import arguments.intArgument
import arguments.stringArgument

/**
 * Bundle properties stored under these keys; being private, only this file uses them.
 */
private var Bundle.restaurantLogoUrl by stringArgument("ARG_RESTAURANT_LOGO_URL")

private var Bundle.restaurantName by stringArgument("ARG_RESTAURANT_NAME")

private var Bundle.numberOfItems by intArgument("ARG_NUMBER_OF_ITEMS")

private var Bundle.basketSubtotal by doubleArgument("ARG_BASKET_SUBTOTAL")
