/*
 * True only when the dispatcher data's fulfilment type is DELIVERY.
 */
package app.checkout.navigation

import app.order3.FulfilmentType
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData

internal fun CheckoutDispatcherData.isDelivery() = fulfilmentType == FulfilmentType.DELIVERY
