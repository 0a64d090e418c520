package errors

import com.renvalio.checkout.api.model.response.Issue

/**
 * A failed checkout or payment call, by HTTP status or cause, each with the message it came with.
 */
sealed class CheckoutError {

    data class BadRequest(val message: String) : CheckoutError()

    data class Unauthorized(val message: String) : CheckoutError()

    data class Forbidden(val message: String) : CheckoutError()

    data class NotFound(val message: String) : CheckoutError()

    data class Conflict(val message: String) : CheckoutError()

    data class TooManyRequests(val message: String) : CheckoutError()

    data class InternalServerError(val message: String) : CheckoutError()

    data class ServiceUnavailable(val message: String) : CheckoutError()

    data class Unknown(val message: String) : CheckoutError()

    data class NotSupported(val message: String) : CheckoutError()

    data class Network(val message: String) : CheckoutError()

    data class Unexpected(val message: String) : CheckoutError()

    data class GenericError(val message: String) : CheckoutError()

    /**
     * The server refused the checkout's update or payment for its issues, which its answer names.
     */
    data class Refused(val issues: List<Issue>) : CheckoutError()

    /**
     * The payment provider refused the payment; errorMessage is the text to show.
     */
    data class PaymentAuthorizeFailed(
        val errorMessage: String,
        val errorCode: String,
        val description: String
    ) : CheckoutError()
}
