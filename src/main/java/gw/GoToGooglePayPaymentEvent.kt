/*
 * Event pairing an order id and customer details with the PaymentData object from the Google Pay
 * wallet API.
 */
package gw

import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

data class GoToGooglePayPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails,
    val paymentData: PaymentData
) : CustomerDetailsEvent()
