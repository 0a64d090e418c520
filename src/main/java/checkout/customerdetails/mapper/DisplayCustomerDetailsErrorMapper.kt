/*
 * Maps checkout failures to display errors in two ways. A CheckoutError, which describes a failed
 * call, is mapped by its type to a general DisplayCustomerDetailsError case or to a generic error
 * that carries a message. An Issue is matched on its code string, exactly and case-sensitively, to
 * a case of DataError, InvalidBasketError, OrderError, RequiredError, AgeVerificationError,
 * GeolocationError or NoteError. The literal code "UNKNOWN" maps to OrderError.Unknown, while any
 * unlisted code gives null, so callers must handle the null themselves. The class holds no state.
 */
package checkout.customerdetails.mapper

import com.renvalio.checkout.api.model.response.Issue
import errors.CheckoutError
import errors.DisplayCustomerDetailsError
import model.AgeVerificationError
import model.DataError
import model.ErrorWithMessage
import model.GeolocationError
import model.InvalidBasketError
import model.NoteError
import model.OrderError
import model.RequiredError

/**
 * Turns what went wrong with the checkout into the errors CustomerDetailsErrorHandler shows: a
 * checkout issue into the error the handler logs under the issue's code, and a failed call with no
 * issue into one of the handler's general errors.
 */
class DisplayCustomerDetailsErrorMapper {

    /**
     * TooManyRequests and InternalServerError share RetryServerError. PaymentAuthorizeFailed is
     * the only case that keeps the server's text: an errorMessage of "Card declined" becomes
     * ErrorWithMessage.Generic("Card declined"). Every other CheckoutError falls to
     * InvalidRequest, including any subtype added later, unless a branch is added above else.
     */
    fun map(error: CheckoutError): DisplayCustomerDetailsError = when (error) {
        is CheckoutError.Unauthorized -> DisplayCustomerDetailsError.Unauthorised
        is CheckoutError.Forbidden -> DisplayCustomerDetailsError.UserNotAssociatedWithBasket
        is CheckoutError.TooManyRequests, is CheckoutError.InternalServerError -> DisplayCustomerDetailsError.RetryServerError
        is CheckoutError.ServiceUnavailable -> DisplayCustomerDetailsError.ServiceUnavailable
        is CheckoutError.Network -> DisplayCustomerDetailsError.ConnectionError
        is CheckoutError.PaymentAuthorizeFailed -> ErrorWithMessage.Generic(error.errorMessage)
        else -> DisplayCustomerDetailsError.InvalidRequest
    }

    /** Null for a code the handler has no error for. */
    fun map(issue: Issue): DisplayCustomerDetailsError? = when (issue.code) {
        "RESTAURANT_NOT_TAKING_ORDERS" -> DataError.RestaurantNotTakingOrders
        "SERVICE_TYPE_UNAVAILABLE" -> DataError.ServiceTypeUnavailable
        "ADDITIONAL_ITEMS_REQUIRED" -> DataError.AdditionalItemsRequired
        "ITEMS_UNORDERABLE" -> DataError.ItemsUnorderable
        "MINIMUM_ORDER_VALUE_NOT_SET" -> DataError.MinimumOrderValueNotSet
        "FULFILMENT_TIME_UNAVAILABLE" -> DataError.FulfilmentTimeUnavailable
        "LOCATION_UNDELIVERABLE" -> DataError.LocationUndeliverable
        "FULFILMENT_TIMES_EMPTY" -> DataError.FulfilmentTimesEmpty
        "MISMATCHED_BASKET" -> InvalidBasketError.MismatchedBasket
        "MISMATCHED_PRICE_BASKET" -> InvalidBasketError.MismatchedPriceBasket
        "INVALID_BASKET" -> OrderError.InvalidBasket
        "BASKET_NOT_ORDERABLE" -> OrderError.BasketNotOrderable
        "POTENTIAL_DUPLICATE" -> OrderError.PotentialDuplicate
        "BASKET_DOES_NOT_EXIST" -> OrderError.BasketDoesNotExist
        "BASKET_TOO_BIG" -> OrderError.BasketTooBig
        "INVALID_CONTACT_DETAILS" -> OrderError.InvalidContactDetails
        "GUEST_ACCOUNT_CANNOT_BE_CREATED" -> OrderError.GuestAccountCannotBeCreated
        "INVALID_AUTH_TOKEN" -> OrderError.InvalidAuthToken
        "RESTAURANT_OFFLINE" -> OrderError.RestaurantOffline
        "RESTAURANT_TEMP_OFFLINE" -> OrderError.RestaurantTempOffline
        "UNKNOWN" -> OrderError.Unknown
        "LOCALITY_REQUIRED" -> RequiredError.LocalityRequired
        "AREA_REQUIRED" -> RequiredError.AreaRequired
        "FULFILMENT_TIME_REQUIRED" -> RequiredError.FulfilmentTimeRequired
        "FIRST_NAME_REQUIRED" -> RequiredError.FirstNameRequired
        "PHONE_NUMBER_REQUIRED" -> RequiredError.PhoneNumberRequired
        "ADDRESS_LINES_REQUIRED" -> RequiredError.AddressLinesRequired
        "POSTAL_CODE_REQUIRED" -> RequiredError.PostalCodeRequired
        "TABLE_IDENTIFIER_REQUIRED" -> RequiredError.TableIdentifierRequired
        "ID_VERIFICATION_PENDING" -> RequiredError.IdVerificationPending
        "AGE_VERIFICATION_REQUIRED" -> AgeVerificationError.AgeVerificationRequired
        "DATE_OF_BIRTH_REQUIRED" -> AgeVerificationError.DateOfBirthRequired
        "GEOLOCATION_REQUIRED" -> GeolocationError.GeolocationRequired
        "ORDER_NOTE_NOT_ACCEPTED" -> NoteError.OrderNoteNotAccepted
        "COURIER_NOTE_NOT_ACCEPTED" -> NoteError.CourierNoteNotAccepted
        "KITCHEN_NOTE_NOT_ACCEPTED" -> NoteError.KitchenNoteNotAccepted
        else -> null
    }
}
