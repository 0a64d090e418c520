package model

import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.CheckoutGeolocation
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.PaymentOptionPartnersResponse.AvailablePaymentType
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.checkout.api.model.response.Voucher
import domain.PaymentOption

/**
 * The checkout as the legacy customer details screens start from it: contact details, address
 * and table, the chosen and offered times, the issues, which payment options can be offered (with
 * PayPal's client token, the partner details and logos, and the option picked last time), the
 * notes the restaurant takes, the voucher, the donation choice and the tipping options.
 */
data class CheckoutState(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val addressLines: List<String>,
    val city: String,
    val addressRest: String,
    val postalCode: String,
    val additionalInfo: AddressAdditionalInformation?,
    val tableNumber: String,
    val geolocation: CheckoutGeolocation?,
    val selectedEstimatedTime: TimeFulfilment,
    val estimatedTimes: List<TimeFulfilment>,
    val issues: List<Issue>,
    val isTimeServicesEnabled: Boolean,
    val requestText: String,
    val mySubscriptionsBenefitId: String,
    val isGooglePayPaymentOptionEnabled: Boolean,
    val isPayPalPaymentOptionEnabled: Boolean,
    val isVoucherPaymentOptionAvailable: Boolean,
    val klarnaPaymentOption: PaymentOption?,
    val isNotesRequired: Boolean,
    val isNotesVisible: Boolean,
    val isNotesEnabled: Boolean,
    val isVoucherPaymentAvailableLtkwy: Boolean,
    val isLanraLiaPaymentAvailableLtkwy: Boolean,
    val lanraLiaInformation: AvailablePaymentType?,
    val voucherInformation: AvailablePaymentType?,
    val progressFundsImages: Map<String, String?>?,
    val tkwyPaymentOptionLtkwy: TkwyPaymentOption?,
    val orderNotes: Notes?,
    val voucherCode: Voucher?,
    val advocacyDonation: Boolean,
    val tippingResultLtkwy: CheckoutOptionsResponse?
)
