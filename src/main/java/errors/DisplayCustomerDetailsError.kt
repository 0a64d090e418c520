package errors

/**
 * An error the customer details screen shows. The general errors below are this class's own; the
 * families of field, note, order and basket errors extend it.
 */
abstract class DisplayCustomerDetailsError {

    object UserNotLoggedIn : DisplayCustomerDetailsError()

    object UserNotAssociatedWithBasket : DisplayCustomerDetailsError()

    object InvalidRequest : DisplayCustomerDetailsError()

    object SessionExpired : DisplayCustomerDetailsError()

    object ConnectionError : DisplayCustomerDetailsError()

    object Timeout : DisplayCustomerDetailsError()

    object Unauthorised : DisplayCustomerDetailsError()

    object ServiceUnavailable : DisplayCustomerDetailsError()

    /** The server asked to try again later (503 with a retry). */
    object RetryServerError : DisplayCustomerDetailsError()
}
