package model

import errors.DisplayCustomerDetailsError

/**
 * The checkout no longer matches the basket: its items or its prices changed.
 */
sealed class InvalidBasketError : DisplayCustomerDetailsError() {

    object MismatchedBasket : InvalidBasketError()

    object MismatchedPriceBasket : InvalidBasketError()
}
