/*
 * Converts a payment item response into the app's payment item. The response's payment method is
 * translated to the app's own constant, and the payment type is resolved through
 * PaymentType.fromValue. The display name defaults to empty, and the other fields are copied as
 * they are.
 */
package app.order.mapper

import app.order2.PaymentItem
import app.order2.PaymentMethod
import app.order2.PaymentType
import com.renvalio.ordersapi.data.remote.model.PaymentItemResponse
import com.renvalio.ordersapi.data.remote.model.PaymentMethodResponse

class PaymentItemMapper {

    /**
     * Each of the eight response methods maps to the app constant of the same name. The when
     * expression has no else branch, so it must cover every response value to compile, and a new
     * response constant needs a new branch here.
     */
    private fun toPaymentMethod(input: PaymentMethodResponse): PaymentMethod =
        when (input) {
            PaymentMethodResponse.NONE -> PaymentMethod.NONE
            PaymentMethodResponse.CASH -> PaymentMethod.CASH
            PaymentMethodResponse.CARD -> PaymentMethod.CARD
            PaymentMethodResponse.ACCOUNT_CREDIT -> PaymentMethod.ACCOUNT_CREDIT
            PaymentMethodResponse.VOUCHER -> PaymentMethod.VOUCHER
            PaymentMethodResponse.PAY_PAL -> PaymentMethod.PAY_PAL
            PaymentMethodResponse.INTERAC -> PaymentMethod.INTERAC
            PaymentMethodResponse.APPLE_PAY -> PaymentMethod.APPLE_PAY
        }

    /**
     * The card, transaction and voucher fields stay nullable and are copied without defaults; only
     * displayName is replaced when null.
     */
    fun map(input: PaymentItemResponse) =
        PaymentItem(
            paymentMethod = toPaymentMethod(input.method),
            paymentType = PaymentType.fromValue(input.paymentType),
            displayName = input.displayName.orEmpty(),
            value = input.value,
            fee = input.fee,
            cardType = input.cardType,
            lastCardDigits = input.lastCardDigits,
            creditCardHandler = input.creditCardHandler,
            transactionReference = input.transactionReference,
            voucherCode = input.voucherCode
        )
}
