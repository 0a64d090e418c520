package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The answer to paying a checkout. status.code is "accepted" (with the order id),
 * "awaiting_action" (with a redirect or a native payment), "rejected" (with reasons) or a
 * failure with a message.
 */
@Serializable
data class PayCheckoutResponse(
    val checkoutId: String = "",
    val status: Status,
    val paymentDetails: PaymentDetails = PaymentDetails(),
    @Transient
    val conversationId: String = ""
) {

    @Serializable
    data class PaymentDetails(val nativeDetails: NativeDetails? = null)

    @Serializable
    data class NativeDetails(val paymentId: String? = null)

    @Serializable
    data class Status(
        val code: String? = null,
        val orderId: String? = null,
        val message: String? = null,
        val redirect: Redirect? = null,
        val nativePayment: Native? = null,
        val reasons: List<Reason>? = null
    )

    @Serializable
    data class Redirect(
        val url: String? = null,
        val method: String? = null,
        val packageName: String? = null,
        val browserType: String? = null
    )

    @Serializable
    data class Reason(
        val code: String,
        val message: String? = null
    )
}
