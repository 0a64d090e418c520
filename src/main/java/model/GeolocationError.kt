package model

import errors.DisplayCustomerDetailsError

/**
 * The delivery address has no map location yet.
 */
sealed class GeolocationError : DisplayCustomerDetailsError() {

    object GeolocationRequired : GeolocationError()
}
