package model

import errors.DisplayCustomerDetailsError

/**
 * A detail the order needs is missing from the form, or the customer's ID check is still pending.
 */
sealed class RequiredError : DisplayCustomerDetailsError() {

    object FirstNameRequired : RequiredError()

    object AreaRequired : RequiredError()

    object LocalityRequired : RequiredError()

    object PhoneNumberRequired : RequiredError()

    object AddressLinesRequired : RequiredError()

    object TableIdentifierRequired : RequiredError()

    object FulfilmentTimeRequired : RequiredError()

    object PostalCodeRequired : RequiredError()

    object IdVerificationPending : RequiredError()
}
