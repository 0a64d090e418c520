package payments

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

/**
 * Reads from the checkout form whether the customer has verified their ID.
 */
object IdVerifiedMapper {

    fun isIdVerified(displayCustomerDetails: DisplayCustomerDetails): Boolean =
        displayCustomerDetails.idVerificationState.isIdVerified
}
