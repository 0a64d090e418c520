package checkoutdomain

import checkoutmodel.PreviousSelectedPaymentOption
import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.AvailablePaymentTypesItem
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.checkout.api.model.response.Voucher

/**
 * Everything the checkout screen starts from, gathered from the checkout, its fulfilment times,
 * the restaurant's note types, the payment options and the checkout options: the customer's
 * contact details and address, the time slots (with the default one), the notes the restaurant
 * takes, the voucher, the balances the customer can pay with, the tipping options and the
 * payment used last time. Amounts are in the checkout's currency.
 */
data class CheckoutDetails(
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val addressLines: List<String> = emptyList(),
    val city: String? = null,
    val area: String = "",
    val postalCode: String = "",
    val additionalInformation: AddressAdditionalInformation? = null,
    val table: String = "",
    val fulfilmentTimes: List<TimeFulfilment> = emptyList(),
    val fulfilmentTimeDefault: TimeFulfilment = TimeFulfilment(),
    val isFulfilmentAsapAvailable: Boolean = false,
    val orderReference: String = "",
    val issues: List<Issue> = emptyList(),
    val notes: Notes? = null,
    val hasOrderNotes: Boolean = false,
    val hasKitchenNotes: Boolean = false,
    val hasCourierNotes: Boolean = false,
    val hasCash: Boolean = false,
    val previousSelectedPaymentOption: PreviousSelectedPaymentOption? = null,
    val lastUsedPayment: DomainLastUsedPayment? = null,
    val hasVouchers: Boolean = false,
    val voucher: Voucher? = null,
    val isSpendAndGetValueDelivered: Boolean = false,
    val isSpendAndGetAppliedDelivered: Boolean = false,
    val itemsDiscountAmount: Double = 0.0,
    val accountCreditDetails: AvailablePaymentTypesItem? = null,
    val lanraLiaDetails: AvailablePaymentTypesItem? = null,
    val checkoutOptionsResultForTipping: CheckoutOptionsResponse? = null,
    val checkoutSessionId: String = ""
)
