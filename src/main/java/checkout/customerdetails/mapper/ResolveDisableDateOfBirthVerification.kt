package checkout.customerdetails.mapper

/**
 * The value of the checkout's "disable date of birth verification" header: "true" once the
 * customer's ID has been verified, so the server asks for no date of birth as well; no header
 * (null) otherwise.
 */
class ResolveDisableDateOfBirthVerification {

    fun resolve(isIdVerified: Boolean): String? = if (isIdVerified) "true" else null
}
