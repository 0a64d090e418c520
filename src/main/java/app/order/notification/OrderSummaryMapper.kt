/*
 * Builds the detailed receipt model for one order: restaurant header, item rows, out-of-stock
 * section, price breakdown, total, payment row and placed date. map is the only public entry
 * point; it calls private builders that each return a row, a list of rows or null, and nulls are
 * dropped so optional lines vanish. Amounts go through formatAmount, which turns non-positive
 * values into an empty string unless the caller marks them required. The payment row combines
 * order status with the first payment item, mapped into the private PaymentMethod hierarchy that
 * pairs display text with an icon.
 */
package app.order.notification

import app.bottomsheet.MenuItemUiModel
import app.bottomsheet.ReceiptUiModel
import app.bottomsheet.ReceiptUiModel.PaymentUiModel.Icon
import app.featureflags.ServiceChargeFeature
import app.format.AmountFormatter
import app.format.DateTimeFormatHelper
import app.format.PriceFormatter
import app.location.AdjustmentType
import app.order2.PaymentMethod as PaymentMethodCode
import app.location.ResolvedLocation
import app.order2.BasketSummary
import app.order2.Order
import app.order2.PaymentItem
import app.order2.PaymentType
import app.orders.navigation2.OrderNavigator
import app.orders.OrderReviewStrings
import app.orderstatus.FeeType
import app.orderstatus.PaymentFeeType
import app.resources.DrawableIds
import app.text.TextArg
import app.text.TextResource
import variants.VariantStringPicker
import kotlinx.collections.immutable.toImmutableList
import order.status.OrderStatusChecker
import time.formatting.orderTimestampToZonedDateTime

/**
 * All collaborators are injected and the class keeps no mutable state, so one instance can map any
 * number of orders.
 */
class OrderSummaryMapper(
    private val dateResolver: DateTimeFormatHelper,
    private val formatAdjustment: AmountFormatter,
    private val menuItemUiModelFactory: OrderItemsUiFactory,
    private val moneyFormatter: PriceFormatter,
    private val navigator: OrderNavigator,
    private val ordersServiceChargeFeature: ServiceChargeFeature,
    private val orderStatusUtils: OrderStatusChecker,
    private val outOfStockUiModelFactory: BasketUiMapper,
    private val variantStringPicker: VariantStringPicker
) {
    /**
     * resolvedLocation is used only to build the navigation action on the image; every other field
     * comes from the order or the injected formatters and checkers.
     */
    fun map(order: Order, resolvedLocation: ResolvedLocation): ReceiptUiModel.ReceiptDetailedUiModel {
        val restaurantName = order.restaurantInfo.displayName
        // An order without a thumbnail gets an empty image URI rather than null, so the image
        // model always receives a string.
        val restaurantImage = order.restaurantInfo.restaurantImages?.thumbnail?.uri ?: ""

        // The lambda captures order and resolvedLocation, and navigation runs only when the UI
        // invokes it with a context, not while mapping.
        val imageState = ReceiptUiModel.RestaurantImageUiModel(restaurantImage) { context ->
            navigator.openOrderDetails(context = context, order = order, resolvedLocation = resolvedLocation)
        }

        val orderNumber = order.friendlyId

        val outOfStockOffered = outOfStockUiModelFactory.toBasketUiModel(order.basketInfo)

        val listItemUiModels = mapItems(order.basketInfo.summary).toImmutableList()

        // List order is the on-screen order of the breakdown. The spread lists add zero or more
        // rows each, and filterNotNull removes the optional rows that returned null. subtotalItem
        // always produces a row, but its price is empty when the subtotal is zero.
        val subTotal = listOf(
            multibuyDiscountItem(order),
            subtotalItem(order),
            restaurantDiscountItem(order),
            *buildNonDepositItems(order).toTypedArray(),
            deliveryFeeItem(order),
            serviceChargeItem(order),
            deferredFeeItem(order),
            paidByCreditItem(order),
            voucherItem(order),
            *buildDonationItems(order).toTypedArray(),
            tipItem(order),
            *buildDepositItems(order).toTypedArray(),
        ).filterNotNull().toImmutableList()

        // isRequired makes a zero total still show as a formatted price. The flag passed alongside
        // it is false for cancelled or declined orders.
        val total = formatAmount(order.paymentInfo.totals.totalToPay, isRequired = true)
            .let { ReceiptUiModel.TotalUiModel(it, orderStatusUtils.isCancelledOrDeclined(order.statusInfo.status).not()) }

        val payment = buildPaymentRow(order)

        // The order timestamp is converted to epoch milliseconds and formatted in the consumer's
        // own time zone, not the device's.
        val placedDate = dateResolver.formatDate(
            epoch = order.timestamp.orderTimestampToZonedDateTime().toInstant().toEpochMilli(),
            timezone = order.consumerInfo.timeZone,
        )
        return ReceiptUiModel.ReceiptDetailedUiModel(
            restaurantName = restaurantName,
            restaurantImage = imageState,
            orderNumber = orderNumber,
            menuItems = listItemUiModels,
            outOfStockUiModel = outOfStockOffered,
            total = total,
            subTotalLines = subTotal,
            orderDate = placedDate,
            payment = payment,
        )
    }

    private fun mapItems(basketSummary: BasketSummary): List<MenuItemUiModel> {
        return basketSummary.items.map { basketItem ->
            menuItemUiModelFactory.createItem(item = basketItem)
        }
    }

    /**
     * A missing service charge counts as 0.0, which formatAmount turns into an empty string, so no
     * row is emitted. The card-fee description replaces the standard label only when the feature
     * flag is on and a fee adjustment referencing the card fee has non-empty text; in both cases
     * the price is the service charge amount.
     */
    private fun serviceChargeItem(order: Order): ReceiptUiModel.SubTotalUiModel? {
        val serviceCharge = formatAmount(order.paymentInfo.fees.serviceCharge ?: 0.0)
                .takeIf { it.isNotEmpty() } ?: return null
        val payCardFee = order.paymentInfo.adjustment
            ?.find { it.adjustmentType == FeeType.FEE.value && it.reference == PaymentFeeType.CARD_FEE.value && it.description.isNotEmpty() }
        return if (payCardFee != null && ordersServiceChargeFeature.isEnabled()) {
            ReceiptUiModel.SubTotalUiModel(
                name = TextResource.text(payCardFee.description),
                price = serviceCharge
            )
        } else {
            ReceiptUiModel.SubTotalUiModel(
                name = TextResource.resource(OrderReviewStrings.orders_label_service_charge),
                price = serviceCharge
            )
        }
    }

    /**
     * Returns null when there are no discounts or the bulk discount is not positive; a bulk
     * discount of 2.5 becomes a row priced with a leading minus sign.
     */
    private fun multibuyDiscountItem(order: Order): ReceiptUiModel.SubTotalUiModel? = order.basketInfo.discounts?.bulk?.toDouble()?.takeIf { it > 0 }?.let {
        ReceiptUiModel.SubTotalUiModel(
            name = TextResource.resource(OrderReviewStrings.orders_label_discount_multibuy),
            price = formatAmount(it, isDiscount = true)
        )
    }

    private fun restaurantDiscountItem(order: Order): ReceiptUiModel.SubTotalUiModel? = order.basketInfo.discounts?.restaurant?.toDouble()?.takeIf { it > 0 }?.let {
        ReceiptUiModel.SubTotalUiModel(
            name = TextResource.resource(OrderReviewStrings.orders_label_discount_restaurant),
            price = formatAmount(it, isDiscount = true)
        )
    }

    /**
     * Always emitted, even for a zero subtotal, in which case the price text is empty.
     */
    private fun subtotalItem(order: Order) = ReceiptUiModel.SubTotalUiModel(
        TextResource.resource(OrderReviewStrings.orders_label_subtotal_order),
        formatAmount(order.paymentInfo.totals.subtotal)
    )

    /**
     * Null or non-positive delivery fees yield no row.
     */
    private fun deliveryFeeItem(order: Order): ReceiptUiModel.SubTotalUiModel? = order.paymentInfo.fees.delivery?.toDouble()?.takeIf { it > 0 }?.let {
        ReceiptUiModel.SubTotalUiModel(
            TextResource.resource(OrderReviewStrings.orders_label_delivery_fee),
            formatAmount(it)
        )
    }

    /**
     * Same rule as the delivery fee: only a positive deferred-payment fee produces a row.
     */
    private fun deferredFeeItem(order: Order): ReceiptUiModel.SubTotalUiModel?  {
        val deferredFee = order.paymentInfo.fees.deferredPayment?.toDouble()
        return deferredFee?.takeIf { it > 0 }?.let {
            ReceiptUiModel.SubTotalUiModel(
                TextResource.resource(OrderReviewStrings.orders_label_deferred_fee),
                formatAmount(it)
            )
        }
    }

    /**
     * The row is built first and then discarded unless tips are positive.
     */
    private fun tipItem(order: Order) = ReceiptUiModel.SubTotalUiModel(
        TextResource.resource(OrderReviewStrings.orders_label_tip),
        formatAmount(order.paymentInfo.totals.tips)
    ).takeIf { order.paymentInfo.totals.tips > 0 }

    /**
     * The label is picked by the variant picker and then shown as plain text; the positional true
     * is isDiscount, so the amount is prefixed with a minus.
     */
    private fun voucherItem(order: Order) = ReceiptUiModel.SubTotalUiModel(
        TextResource.text(variantStringPicker.pick(OrderReviewStrings.orders_label_paid_by_voucher)),
        formatAmount(order.paymentInfo.totals.vouchers, true)
    ).takeIf { order.paymentInfo.totals.vouchers > 0 }

    /**
     * Account credit is shown as a deduction, and only when positive.
     */
    private fun paidByCreditItem(order: Order) = ReceiptUiModel.SubTotalUiModel(
        TextResource.resource(OrderReviewStrings.orders_label_paid_by_credit),
        formatAmount(order.paymentInfo.totals.accountCredits, true)
    ).takeIf { order.paymentInfo.totals.accountCredits > 0 }

    /**
     * Example: 3.0 with isDiscount gives "-" plus the formatted price; 0.0 gives ""; 0.0 with
     * isRequired gives the formatted zero. A negative amount is formatted only when required, and
     * never gets the minus prefix added here.
     */
    private fun formatAmount(
        amount: Double,
        isDiscount: Boolean = false,
        isRequired: Boolean = false
    ): String = if (amount > 0) {
        amount
            .let { moneyFormatter.formatPrice(it, true) }
            .let { if (isDiscount) "-$it" else it }
    } else if (isRequired) {
        moneyFormatter.formatPrice(amount, true)
    } else ""

    /**
     * Keeps every basket adjustment except deposits, in their original order. Formatting is
     * delegated to the injected AmountFormatter together with a lambda that formats without a
     * currency symbol; inside that lambda, it is the lambda's own parameter, not the adjustment.
     */
    private fun buildNonDepositItems(order: Order) = order.basketInfo.adjustments
        .mapNotNull {
            if (AdjustmentType.fromValue(it.adjustmentType) != AdjustmentType.DEPOSIT) {
                Pair(it, formatAdjustment.formatAmount(it.price) { moneyFormatter.formatPriceWithoutSymbol(it) })
            } else {
                null
            }
        }
        .map { (adjustment, formattedAmount) ->
            ReceiptUiModel.SubTotalUiModel(TextResource.text(adjustment.name), formattedAmount)
        }

    /**
     * Mirror of buildNonDepositItems that keeps only deposits, which map places at the end of the
     * breakdown after the tip.
     */
    private fun buildDepositItems(order: Order) = order.basketInfo.adjustments
        .mapNotNull {
            if (AdjustmentType.fromValue(it.adjustmentType) == AdjustmentType.DEPOSIT) {
                Pair(it, formatAdjustment.formatAmount(it.price) { moneyFormatter.formatPriceWithoutSymbol(it) })
            } else {
                null
            }
        }
        .map { (adjustment, formattedAmount) ->
            ReceiptUiModel.SubTotalUiModel(TextResource.text(adjustment.name), formattedAmount)
        }

    /**
     * A null payment adjustment list yields an empty list. Each donation becomes a green row, and
     * because formatAmount is used, a non-positive donation still shows its name with an empty
     * price.
     */
    private fun buildDonationItems(order: Order) = order.paymentInfo.adjustment
        ?.filter { FeeType.fromValue(it.adjustmentType) == FeeType.DONATION }
        ?.map { adjustment ->
            ReceiptUiModel.SubTotalUiModel(
                name = TextResource.text(adjustment.description),
                price = formatAmount(adjustment.price),
                textColor = ReceiptUiModel.SubTotalUiModel.TextColor.Green
            )
        } ?: emptyList()

    /**
     * Returns null when nothing is to be paid. Otherwise a cancelled or declined order gets a "not
     * charged" row without icon or name, while a charged order gets a row only if its first
     * payment item can be described.
     */
    private fun buildPaymentRow(order: Order): ReceiptUiModel.PaymentUiModel? {
        val total = order.paymentInfo.totals.totalToPay
        if (total <= 0) return null
        // Paid means the order is no longer active and no payment item is cash. Example: a
        // finished card order is paid ("paid by"), whereas an active order or a finished cash
        // order reads "to be paid by".
        val isPaid = !orderStatusUtils.isActive(order.statusInfo.status) && !order.paymentInfo.paymentItems.hasCashPayment()
        val isCharged = orderStatusUtils.isCancelledOrDeclined(order.statusInfo.status).not()
        val paymentSummary = if (isCharged) toPaymentMethodSummary(order) else null
        if (isCharged && paymentSummary == null) return null
        return ReceiptUiModel.PaymentUiModel(
            title = paymentLabelRes(isPaid, isCharged),
            icon = paymentSummary?.icon,
            name = paymentSummary?.text
        )
    }

    /**
     * Only the first payment item is considered. A concrete payment type wins and uses the item's
     * display name with the type's icon; otherwise the raw payment method decides, and unknown
     * methods give null.
     */
    private fun toPaymentMethodSummary(order: Order) : PaymentMethod? {
        val paymentItem = order.paymentInfo.paymentItems.firstOrNull() ?: return null
        return if (paymentItem.paymentType != PaymentType.NONE) {
            PaymentMethod.OneAppPayment(
                cardText = paymentItem.displayName,
                paymentIcon = paymentItem.paymentType.icon()
            )
        } else {
            when (paymentItem.paymentMethod) {
                // The fully qualified name is needed because inside this class PaymentMethod
                // resolves to the nested sealed class below.
                app.order2.PaymentMethod.CASH -> PaymentMethod.Cash
                app.order2.PaymentMethod.INTERAC -> PaymentMethod.Card(
                    cardText = app.order2.PaymentMethod.INTERAC.value,
                    lastDigits = paymentItem.maskedCardNumber()
                )
                app.order2.PaymentMethod.CARD -> paymentItem.toPaymentMethod()
                else -> null
            }
        }
    }

    /**
     * The card type is upper-cased before matching, so "visa" and "VISA" both map to Visa.
     * Unmatched types keep their original spelling in a NoIconPayment, and a null card type yields
     * null, which makes buildPaymentRow drop the row for a charged order.
     */
    private fun PaymentItem.toPaymentMethod() = when (cardType?.uppercase()) {
        "PAYPAL" -> PaymentMethod.Paypal
        "VISADK" -> PaymentMethod.Card("VISA/Dankort", maskedCardNumber())
        "MC", "MASTERCARD" -> PaymentMethod.Mastercard(maskedCardNumber())
        "GOOGLEPAY" -> PaymentMethod.GooglePay(maskedCardNumber())
        "DK" -> PaymentMethod.Card("Dankort", maskedCardNumber())
        "AMEX" -> PaymentMethod.Amex(maskedCardNumber())
        "VISA" -> PaymentMethod.Visa(maskedCardNumber())
        "MAESTRO" -> PaymentMethod.Maestro(maskedCardNumber())
        "APPLEPAY" -> PaymentMethod.ApplePay(maskedCardNumber())
        else -> cardType?.let { PaymentMethod.NoIconPayment(it, maskedCardNumber()) }
    }

    /**
     * The when has no else branch, so it must list every PaymentType value; adding a new value
     * needs a branch here. A null result leaves the payment row without an icon.
     */
    private fun PaymentType.icon(): ReceiptUiModel.PaymentUiModel.Icon? {
        return when (this) {
            PaymentType.CREDIT_CARD, PaymentType.HOME_CREDIT_CARD -> Icon(DrawableIds.ic_pie_pay_credit_card_large, true)
            PaymentType.CASH -> Icon(DrawableIds.ic_pie_pay_cash_large, true)
            PaymentType.ACCOUNT_CREDIT -> Icon(DrawableIds.ic_pie_pay_account_credit_large, true)
            PaymentType.APPLE_PAY -> Icon(DrawableIds.ic_pie_payment_default_apple_pay, true)
            PaymentType.CONECS_SODEXO -> Icon(DrawableIds.ic_pie_payment_default_sodexo, false)
            PaymentType.CONECS_BIMPLI, PaymentType.CONECS_UP -> null
            PaymentType.VOUCHER -> Icon(DrawableIds.ic_pie_benefits_voucher_large, true)
            PaymentType.GOOGLE_PAY -> Icon(DrawableIds.ic_pie_payment_default_google_pay, false)
            PaymentType.PAY_PAL -> Icon(DrawableIds.ic_pie_payment_default_paypal, false)
            PaymentType.EPS -> Icon(DrawableIds.ic_pie_payment_default_eps, false)
            PaymentType.SOFORT -> Icon(DrawableIds.ic_pie_payment_default_sofort, false)
            PaymentType.PAY_PAL_BRAINTREE, PaymentType.NONE, PaymentType.HOME_DEBIT_CARD, PaymentType.JET_PAY -> null
        }
    }

    /**
     * A null lastCardDigits gives an empty string; "1234" gives "•••• 1234".
     */
    private fun PaymentItem.maskedCardNumber(): String = lastCardDigits
        ?.let { "•••• $it" }
        .orEmpty()

    /**
     * Returns a string resource id; an uncharged order always gets the "not charged" label
     * whatever isPaid says.
     */
    private fun paymentLabelRes(
        isPaid: Boolean,
        isCharged: Boolean
    ): Int = if (isCharged && isPaid) {
        OrderReviewStrings.orders_label_paid_by
    } else if (isCharged && !isPaid) {
        OrderReviewStrings.orders_label_to_be_paid_by
    } else {
        OrderReviewStrings.orders_label_not_charged
    }

    /**
     * Cash is detected either by payment type, or by a NONE type whose method value matches the
     * cash code; the method is compared by value string rather than by enum identity.
     */
    private fun List<PaymentItem>.hasCashPayment(): Boolean = any { model ->
        model.paymentType == PaymentType.CASH ||
                (model.paymentType == PaymentType.NONE && model.paymentMethod.value == PaymentMethodCode.CASH.value)
    }

    /**
     * Each subtype fixes its display text and icon when it is constructed, so buildPaymentRow only
     * reads text and icon without knowing the concrete kind.
     */
    private sealed class PaymentMethod(
        val text: TextResource,
        val icon: Icon?
    ) {
        /**
         * The text is the card type, a space and the masked digits; with no digits it ends in a
         * trailing space.
         */
        data class NoIconPayment(private val cardText: String, private val lastDigits: String) : PaymentMethod(
            text = TextResource.text("$cardText $lastDigits"),
            icon = null
        )

        data object Cash : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.orders_label_paid_by_cash),
            icon = Icon(DrawableIds.ic_pie_pay_cash_large, true)
        )

        /**
         * The masked digits are passed as a format argument to the brand's string resource; the
         * same pattern is used by the other branded cards below.
         */
        data class ApplePay(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_apple_pay, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_apple_pay, true)
        )

        data object Paypal : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_paypal),
            icon = Icon(DrawableIds.ic_pie_payment_default_paypal, false)
        )

        data class Amex(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_amex, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_amex, false)
        )

        data class GooglePay(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_google_pay, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_google_pay, false)
        )

        data class Mastercard(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_mastercard, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_mastercard, false)
        )

        data class Maestro(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_maestro, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_maestro, false)
        )

        data class Visa(private val lastDigits: String) : PaymentMethod(
            text = TextResource.resource(OrderReviewStrings.payment_type_visa, TextArg.StringArg(lastDigits)),
            icon = Icon(DrawableIds.ic_pie_payment_default_visa, false)
        )

        /**
         * Free-text label with the generic credit-card icon, used for Interac and both Dankort
         * variants.
         */
        data class Card(private val cardText: String, private val lastDigits: String) : PaymentMethod(
            text = TextResource.text("$cardText $lastDigits"),
            icon = Icon(DrawableIds.ic_pie_pay_credit_card_large, true)
        )

        /**
         * Used for items with a concrete payment type; its icon can be null when PaymentType.icon
         * has no drawable for that type.
         */
        data class OneAppPayment(private val cardText: String, private val paymentIcon: Icon?) : PaymentMethod(
            text = TextResource.text(cardText),
            icon = paymentIcon
        )
    }
}
