/*
 * Returns a copy of the details in which only the isIdVerified flag of the ID verification state
 * is replaced.
 */
package checkout.customerdetails.mapper

import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

class UpdateIdVerificationState {

    operator fun invoke(details: DisplayCustomerDetails, isIdVerified: Boolean): DisplayCustomerDetails =
        details.copy(idVerificationState = details.idVerificationState.copy(isIdVerified = isIdVerified))
}
