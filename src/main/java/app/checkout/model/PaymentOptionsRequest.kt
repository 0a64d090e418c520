/*
 * Inputs for requesting payment options: basket, restaurant and customer identifiers, fulfilment
 * type and an optional date-of-birth setting.
 */
package app.checkout.model

import app.order3.FulfilmentType

data class PaymentOptionsRequest(
    val basketId: String,
    val restaurantId: String,
    val customerId: String,
    val customerEmail: String,
    val serviceType: FulfilmentType,
    val disableDateOfBirthVerification: String?
)
