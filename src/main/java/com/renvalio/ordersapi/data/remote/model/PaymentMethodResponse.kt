/*
 * Maps the payment method names in order JSON to constants through kotlinx.serialization, each
 * @SerialName giving the exact wire string, e.g. "ApplePay" decodes to APPLE_PAY.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethodResponse {
    @SerialName("None")
    NONE,
    @SerialName("Cash")
    CASH,
    @SerialName("Card")
    CARD,
    @SerialName("AccountCredit")
    ACCOUNT_CREDIT,
    @SerialName("Voucher")
    VOUCHER,
    @SerialName("PayPal")
    PAY_PAL,
    @SerialName("Interac")
    INTERAC,
    @SerialName("ApplePay")
    APPLE_PAY
}
