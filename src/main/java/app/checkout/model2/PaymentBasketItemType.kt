package app.checkout.model2

import kotlinx.serialization.Serializable

/**
 * The kinds of line in an order's payment basket. basketAdjustments carries its lines as
 * sub-items; each other kind is one line, labelled by the charge of the same name.
 */
@Serializable
enum class PaymentBasketItemType {
    basketItems,
    basketAdjustments,
    deliveryCharge
}
