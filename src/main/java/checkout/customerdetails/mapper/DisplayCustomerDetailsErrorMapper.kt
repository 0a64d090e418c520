package checkout.customerdetails.mapper

import errors.CheckoutError
import errors.DisplayCustomerDetailsError

class DisplayCustomerDetailsErrorMapper {

    fun map(error: CheckoutError): DisplayCustomerDetailsError = when (error) {
        is CheckoutError.BadRequest -> DisplayCustomerDetailsError.InvalidRequestError(error.message)
        is CheckoutError.Unauthorized -> DisplayCustomerDetailsError.UnauthorizedError(error.message)
        is CheckoutError.Forbidden -> DisplayCustomerDetailsError.UserNotAssociatedWithBasket
        is CheckoutError.NotFound -> DisplayCustomerDetailsError.NotFoundError(error.message)
        is CheckoutError.Conflict -> DisplayCustomerDetailsError.ConflictError(error.message)
        is CheckoutError.TooManyRequests -> DisplayCustomerDetailsError.TooManyRequestsError(error.message)
        is CheckoutError.InternalServerError -> DisplayCustomerDetailsError.InternalServerError(error.message)
        is CheckoutError.ServiceUnavailable -> DisplayCustomerDetailsError.ServiceUnavailableError(error.message)
        is CheckoutError.Network -> DisplayCustomerDetailsError.ConnectionError
        else -> DisplayCustomerDetailsError.BadRequestError
    }
}
