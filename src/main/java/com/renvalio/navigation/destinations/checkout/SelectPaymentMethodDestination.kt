package com.renvalio.navigation.destinations.checkout

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.navigation.Destination
import kotlinx.parcelize.Parcelize

/**
 * The payment method list for a restaurant and service type, opened with the current selection;
 * the chosen one comes back under the same extra.
 */
class SelectPaymentMethodDestination(
    private val params: PaymentSelectionParams
) : Destination("checkout-payment-providers") {

    override fun applyTo(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS", params)
    }

    @Parcelize
    data class PaymentSelectionParams(
        val restaurantId: String = "",
        val serviceType: String = "",
        val paymentType: String = "",
        val paymentChoiceId: String = "",
        val paymentChoiceName: String = "",
        val fee: Int = 0,
        val useOneClickPayment: Boolean = false,
        val purchaseNumber: String = "",
        val isOnlinePayment: Boolean = true,
        val hasPaymentMethodOfflineRestriction: Boolean = false,
        val deductionsAvailable: String = "",
        val payPalPaymentBehaviour: String = ""
    ) : Parcelable
}
