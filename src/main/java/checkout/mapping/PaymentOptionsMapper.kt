/*
 * Converts payment options responses into checkout models: per-type charges and tips, a basket
 * summary, an order summary and the list of offered payment options. Amounts are divided by 100,
 * either directly or through the currencyFactor passed to toPaymentTypes. Tips and voucher errors
 * come from the response's deductions. PayPal is hidden when the MobileServicesChecker reports a
 * restriction.
 */
package checkout.mapping

import app.checkout.model2.BasketPaymentOptions
import app.checkout.model2.PaymentBasketItemType
import app.checkout.model2.PaymentBasketLine
import app.checkout.model2.PaymentType
import app.checkout.model2.ResponsePaymentOptions
import com.renvalio.checkout.api.model.response.PaymentOptionsOrderResponseKong
import com.renvalio.checkout.api.model.response.PaymentOptionsResponseKong
import domain.PaymentOption
import mobileservices.MobileServicesChecker

internal class PaymentOptionsMapper constructor(
    private val mobileServicesChecker: MobileServicesChecker
) {

    /**
     * Builds one PaymentType per entry of item.paymentTypes. Every entry shares the same
     * basketGross, which is taken from the first charge, or 0.0 when there are no charges.
     */
    private fun toPaymentTypes(
        item: PaymentOptionsOrderResponseKong,
        currencyFactor: Int
    ): List<PaymentType> {
        val optionCharges = item.paymentTypes
        val basketGross = item.charges?.firstOrNull()?.let { it.amount / currencyFactor } ?: 0.0

        return optionCharges.map { optionCharge ->
            val acceptedRiderTips = item.deductions?.firstOrNull {
                it.paymentTypes?.types?.contains(optionCharge.type) == true
            }
            var acceptedTips = acceptedRiderTips?.amount ?: 0.0
            if (acceptedTips != 0.0) {
                acceptedTips /= currencyFactor
            }

            // The fee is divided as a Double and passed twice, as is the type; a fee of 150 gives
            // 1.5.
            PaymentType(
                optionCharge.type,
                optionCharge.fee / currencyFactor.toDouble(),
                basketGross,
                optionCharge.explanationLabelKey,
                "",
                "",
                optionCharge.type,
                "",
                optionCharge.fee / currencyFactor.toDouble(),
                acceptedTips
            )
        }
    }

    fun toBasketPaymentOptions(
        paymentOptionsOrderResponseKong: PaymentOptionsOrderResponseKong,
        paymentType: String,
        voucherCode: String
    ): BasketPaymentOptions {

        // Types are matched ignoring case here; when nothing matches, the fee ends up 0.0.
        val selectedOption =
            paymentOptionsOrderResponseKong.paymentTypes.find {
                it.type.equals(paymentType, ignoreCase = true)
            }

        val riderTips = paymentOptionsOrderResponseKong.deductions?.firstOrNull {
            it.paymentTypes?.types?.map { it.lowercase() }?.contains(paymentType.lowercase()) == true
        }
        var tips = riderTips?.amount ?: 0.0
        if (tips != 0.0) {
            tips /= 100
        }

        // Gives 0.0 both for a zero fee and for no matching option, and otherwise the fee divided
        // by 100.
        val fee = if (selectedOption?.fee == 0.0) {
            0.0
        } else {
            (selectedOption?.fee ?: 0.0) / 100
        }

        // Sub items of the first basketAdjustments item become their own lines; the result is null
        // when there is no such item.
        val adjustments = paymentOptionsOrderResponseKong.basketItems
            .find {
                it.type == PaymentBasketItemType.basketAdjustments
            }?.subItems
            ?.map {
                PaymentBasketLine(it.name, it.amount / 100, it.label)
            }


        // Other basket items with a non-zero amount become lines, labelled by the charge whose
        // type equals the item type's name ignoring case, or with an empty label.
        val basket = paymentOptionsOrderResponseKong.basketItems
            .filter { item -> item.type != PaymentBasketItemType.basketAdjustments }
            .filter { it.amount != 0.0 }
            .map {
                val label = paymentOptionsOrderResponseKong.charges?.find { translation ->
                    translation.type.equals(it.type.name, ignoreCase = true)
                }?.label ?: ""

                PaymentBasketLine(it.type.name, it.amount / 100, label)
            }

        // Adjustment lines go after the regular basket lines.
        val items = adjustments?.let { basket + it} ?: basket

        val total = paymentOptionsOrderResponseKong.total / 100

        // Only the first deduction typed "voucher" supplies errors; none gives an empty list.
        val voucherErrors = paymentOptionsOrderResponseKong.deductions?.find {
            it.type == "voucher"
        }?.errors ?: emptyList()

        return BasketPaymentOptions(
            total,
            fee,
            items,
            tips,
            voucherCode,
            voucherErrors
        )
    }

    fun toAvailablePaymentTypes(item: PaymentOptionsResponseKong): List<PaymentOption> {
        // Type names must match exactly. Unknown types are dropped by mapNotNull, and
        // AccountCredit and Card both become CardPayment.
        return item.availablePaymentTypes.mapNotNull {

            when (it.type) {
                "PayPal" -> {
                    // PayPal is left out entirely while mobile services are restricted.
                    if (mobileServicesChecker.isRestricted()) {
                        null
                    } else {
                        PaymentOption.PayPal(brtIntegrationEnabled = it.brtIntegrationEnabled, descriptionKey = it.descriptionKey)
                    }
                }
                "GooglePay" -> {
                    PaymentOption.GooglePay(it.descriptionKey)
                }
                "AccountCredit" -> {
                    PaymentOption.CardPayment(descriptionKey = it.descriptionKey)
                }
                "Card" -> {
                    PaymentOption.CardPayment(descriptionKey = it.descriptionKey)
                }
                "Cash" -> {
                    PaymentOption.Cash(it.descriptionKey)
                }
                else -> null
            }
        }
    }

    /**
     * Uses the first charge's label as fee text and a currency factor of 100 for every payment
     * type.
     */
    fun toOrderSummary(
        item: PaymentOptionsOrderResponseKong,
        voucherCode: String
    ): ResponsePaymentOptions {
        val basketTotal = item.total / 100
        val feeText = item.charges?.firstOrNull()?.label ?: ""

        val paymentTypes = toPaymentTypes(item, 100)

        val voucherErrors = item.deductions?.find {
            it.type == "voucher"
        }?.errors ?: emptyList()

        return ResponsePaymentOptions(
            basketTotal,
            feeText,
            voucherCode,
            paymentTypes,
            voucherErrors,
            ""
        )
    }
}
