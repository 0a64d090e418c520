package model

import errors.DisplayCustomerDetailsError

/**
 * Placing the order was refused for the basket, the customer's details or the restaurant.
 */
sealed class OrderError : DisplayCustomerDetailsError() {

    object InvalidBasket : OrderError()

    object BasketNotOrderable : OrderError()

    object PotentialDuplicate : OrderError()

    object BasketDoesNotExist : OrderError()

    object BasketTooBig : OrderError()

    object InvalidContactDetails : OrderError()

    object GuestAccountCannotBeCreated : OrderError()

    object InvalidAuthToken : OrderError()

    object RestaurantOffline : OrderError()

    object RestaurantTempOffline : OrderError()

    object Unknown : OrderError()
}
