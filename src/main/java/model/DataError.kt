package model

import errors.DisplayCustomerDetailsError

/**
 * The checkout's data can't be ordered as it stands: the restaurant, the service type, the items,
 * the minimum order or the fulfilment time or location.
 */
sealed class DataError : DisplayCustomerDetailsError() {

    object RestaurantNotTakingOrders : DataError()

    object ServiceTypeUnavailable : DataError()

    object AdditionalItemsRequired : DataError()

    object ItemsUnorderable : DataError()

    object MinimumOrderValueNotSet : DataError()

    object FulfilmentTimeUnavailable : DataError()

    object LocationUndeliverable : DataError()

    object FulfilmentTimesEmpty : DataError()
}
