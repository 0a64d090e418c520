package model

import app.checkout.model2.RejectedReason
import errors.DisplayCustomerDetailsError

/**
 * Ordering and paying was rejected; failMessage is the payment's own text, empty when it sent none.
 */
sealed class OrderAndPayComposeError : DisplayCustomerDetailsError() {

    data class OrderAndPayError(
        val reason: RejectedReason,
        val failMessage: String = ""
    ) : OrderAndPayComposeError()
}
