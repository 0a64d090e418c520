package model

import errors.DisplayCustomerDetailsError

/**
 * An error shown with the server's own message as the dialog body.
 */
sealed class ErrorWithMessage : DisplayCustomerDetailsError() {

    data class Generic(val message: String) : ErrorWithMessage()
}
