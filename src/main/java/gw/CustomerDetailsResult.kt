/*
 * Models the closed set of customer-details outcomes as a sealed class, with stateless cases as
 * singleton objects and payload-bearing cases as data classes. Because the class is sealed, an
 * exhaustive when over it must handle each case, so adding a case changes every such when.
 */
package gw

import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent as CustomerDetailsUiEvent
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import errors.DisplayCustomerDetailsError

sealed class CustomerDetailsResult {

    object Idle : CustomerDetailsResult()

    /**
     * The UI event here is the aliased view-layer type, not gw.CustomerDetailsEvent. basketId and
     * conversationIdApi default to empty strings, but uniqueRef has no default and must always be
     * given. Equality covers uniqueRef too.
     */
    data class Error(
        val displayCustomerDetailsErrors: List<DisplayCustomerDetailsError>,
        val customerDetailsUiEvent: CustomerDetailsUiEvent,
        val basketId: String = "",
        val conversationIdApi: String = "",
        val uniqueRef: Long
    ) : CustomerDetailsResult()

    object Loading : CustomerDetailsResult()

    object Cancelled : CustomerDetailsResult()

    object Dismissed : CustomerDetailsResult()

    data class AddressSelected(val addressConsumer: ConsumerAddress) :
        CustomerDetailsResult()

    data class BindCustomerDetails(val displayCustomerDetails: DisplayCustomerDetails) :
        CustomerDetailsResult()

    data class IdVerified(val displayCustomerDetails: DisplayCustomerDetails) :
        CustomerDetailsResult()

    data class PaymentDataFetched(val paymentData: PaymentData) :
        CustomerDetailsResult()

    /**
     * The error text is nullable, so this case may carry no message.
     */
    data class PaymentDataError(val error: String?) :
        CustomerDetailsResult()

    data class CustomerDetailFetched(val displayCustomerDetails: DisplayCustomerDetails) :
        CustomerDetailsResult()

    object Completed : CustomerDetailsResult()

    data class AgeVerification(
        val displayCustomerDetails: DisplayCustomerDetails
    ) : CustomerDetailsResult()
}
