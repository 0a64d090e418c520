package model

import errors.DisplayCustomerDetailsError

/**
 * The basket holds age-restricted items: the customer must verify their age or give a date of
 * birth before ordering. Objects, so callers can look them up in a list by equality.
 */
sealed class AgeVerificationError : DisplayCustomerDetailsError() {

    object AgeVerificationRequired : AgeVerificationError()

    object DateOfBirthRequired : AgeVerificationError()
}
