package model

import errors.DisplayCustomerDetailsError

/**
 * Looking up the address's location failed. The message is the service's own, when it sent one.
 */
sealed class GeocodingLocationError : DisplayCustomerDetailsError() {

    data class GeocodingApiError(val message: String?) : GeocodingLocationError()
}
