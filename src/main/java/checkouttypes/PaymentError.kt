package checkouttypes

import app.checkout.model2.OrderStatus

/**
 * Why paying with a wallet (Google Pay, PayPal) failed: the HTTP status of the call, the payment's
 * own status code, an order that is still not paid after the status checks, or any other failure.
 */
sealed class PaymentError {

    data class HttpError(val code: Int) : PaymentError()

    data class PaymentFailed(val statusCode: Int) : PaymentError()

    data class UnexpectedOrderStatus(val status: OrderStatus) : PaymentError()

    data class UnknownError(val throwable: Throwable) : PaymentError()
}
