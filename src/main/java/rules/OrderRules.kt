package rules

import com.renvalio.checkout.customerdetails.model.IdVerificationState

/**
 * When an order may go ahead: it waits while its ID check is required and not yet passed.
 */
object OrderRules {

    fun isPending(idVerificationState: IdVerificationState): Boolean =
        idVerificationState.isIdVerificationRequired && !idVerificationState.isIdVerified
}
