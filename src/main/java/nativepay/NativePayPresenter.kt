/*
 * Drives a native payment checkout screen. It takes basket and checkout updates, stores the
 * relevant parts in the shared PaymentModel, and pushes formatted amounts, labels and states to
 * NativePayView. The flag checkoutFeatures.isPaymentOptionsOrderApiCallEnabled chooses between two
 * rendering paths: an itemized bill (showItemizedBill) or a breakdown built from payment options,
 * totals and adjustments (showBreakdown plus discount helpers). Placing an order runs through
 * onPlaceOrderClicked, which sets model.isOrderInProgress. It then ends in either onOrderConfirmed
 * or onConfirmationError, and logErrorOnce reports only the first confirmation error of each
 * attempt to paymentTracker.
 */
package nativepay

import analytics2.OrderCounter
import analytics2.PaymentTracker
import analytics2.PurchaseEventTracker
import android.content.res.Resources
import app.basket4.Adjustment
import app.basket4.BasketSummary
import app.basket5.BasketError as BasketState
import checkoutmodel.CheckoutBill
import checkoutmodel.CheckoutTotals
import app.checkout.model2.ResponsePaymentOptions
import checkoutres.R
import app.crashreport.CrashLogger
import app.crashreport.DebugLog
import errors.ConfirmationError
import errors.OrderError
import app.checkout.feature.CheckoutFeatures
import app.format.AmountFormatter
import app.format.PrettyDateFormatter
import app.format.PriceFormatter
import app.format.StringUtils2
import googlepay.GooglePayPaymentsUtil
import checkout.logging.CheckoutLogger
import login.LoginError
import app.order3.FulfilmentType
import orderresult.IconButtonState
import payment.PaymentProvider
import preferences.AppPreferences
import updates.BasketUpdate
import updates.CheckoutUpdate
import java.util.Locale
import kotlin.math.abs

/**
 * Every constructor property is a private val, so the presenter has no mutable state of its own;
 * order state it reads or writes lives in model.
 */
class NativePayPresenter(
    private val paymentProvider: PaymentProvider,
    private val view: NativePayView,
    private val model: PaymentModel,
    private val crashLogger: CrashLogger,
    private val moneyFormatter: PriceFormatter,
    private val prettyDateFormatter: PrettyDateFormatter,
    private val checkoutLogger: CheckoutLogger,
    private val ordersInAppCounter: OrderCounter,
    private val orderEventLogger: PurchaseEventTracker,
    private val resources: Resources,
    private val renvaLioPreferences: AppPreferences,
    private val googlePayUtil: GooglePayPaymentsUtil,
    private val paymentTracker: PaymentTracker,
    private val formatAdjustmentValue: AmountFormatter,
    private val checkoutFeatures: CheckoutFeatures,
) {
    /**
     * Shows the label as the row title, the first amount negated and the total beside it; e.g. 1.5
     * and 20.0 show "-" before the formatted 1.5, and the formatted 20.0. Both callers pass a
     * voucher code or bill label with its amount and total.
     */
    private fun showDiscountRow(label: String, bagFee: Double, paymentTotal: Double) {
        view.showTitle(label)
        view.showDiscountRowText(
            "-${moneyFormatter.formatPriceWithoutSymbol(bagFee)}",
            moneyFormatter.formatPriceWithoutSymbol(paymentTotal)
        )
    }

    /**
     * Clears before adding, so each call starts from an empty fee list instead of keeping rows
     * from an earlier call.
     */
    private fun showFeeList(list: List<String>) {
        view.clearFeeList()
        view.showFeeRows(list)
    }

    /**
     * Sends one purchase event built from the model's provider, order id, currency and
     * orderDetails amounts; only onOrderConfirmed calls it.
     */
    private fun logOrderDetails() {
        val orderDetails = model.orderDetails
        orderEventLogger.trackOrderPayment(
            model.paymentProvider.name,
            model.orderId,
            orderDetails.restaurantId,
            orderDetails.deliveryTime,
            orderDetails.subtotal,
            orderDetails.total,
            orderDetails.discount,
            orderDetails.deliveryFee,
            model.currencyCode
        )
    }

    /**
     * Tracks only while an order is in progress, then clears the flag. Several confirmation errors
     * after one onPlaceOrderClicked therefore give a single trackError call, and later errors are
     * dropped until the next place-order click.
     */
    private fun logErrorOnce(error: String) {
        if (model.isOrderInProgress) {
            paymentTracker.trackError(error)
            model.isOrderInProgress = false
        }
    }

    /**
     * bindData calls this on every basket update, so each update records both a provider selection
     * and a payment attempt.
     */
    private fun logPaymentAttempt(paymentMessage: String, totalDiscount: Double) {
        checkoutLogger.logPaymentProviderSelected(paymentProvider.providerType.name)
        paymentTracker.trackPaymentAttempt(model.orderId, paymentMessage, totalDiscount)
    }

    private fun logError(error: String) {
        checkoutLogger.logPaymentError(paymentProvider.providerType.name, error)
        // Locale.ROOT keeps the format independent of the device locale; e.g. "timeout" becomes
        // "error_timeout".
        val errorString = String.format(Locale.ROOT, "error_%s", error)
        paymentTracker.trackOrderError(errorString, model.orderId)
    }

    private fun showAdjustments(adjustments: List<Adjustment>?) {
        // A null list and an empty list both end in the no-adjustments state below.
        val mappedAdjustments = adjustments?.map {
            NativePayView.AdjustmentText(it.name, formatAdjustmentAmount(it))
        }
        if (mappedAdjustments.isNullOrEmpty()) {
            view.showNoAdjustments()
        } else {
            view.showAdjustmentTexts(mappedAdjustments)
        }
    }

    /**
     * Shows the sum of every category offer's discount as a negative amount; e.g. offers of 2.0
     * and 3.5 show "-" before the formatted 5.5. A null summary, a null offer list or an empty
     * list hide the total.
     */
    private fun showDiscountTotal(summary: BasketSummary?) {
        summary?.categoryOffers?.let { categoryOffers ->
            if (categoryOffers.isNotEmpty()) {
                val sum = categoryOffers.sumOf { it.discountValue }
                view.showDiscountTotalText("-${moneyFormatter.formatPriceWithoutSymbol(sum)}")
            } else {
                view.hideDiscountTotal()
            }
        } ?: view.hideDiscountTotal()
    }

    private fun updateDeliveryInfo() {
        val orderDetails = model.orderDetails
        // Built from addressLine1 followed by whatever StringUtils2.toDisplayPart returns for the
        // city and the postcode.
        val deliveryAddress = "${orderDetails.addressLine1}${StringUtils2.toDisplayPart(orderDetails.city)}${StringUtils2.toDisplayPart(orderDetails.postcode)}"

        view.showRestaurant(orderDetails.restaurantName, deliveryAddress)
        view.showDeliveryTime(orderDetails.deliveryTime)
        val isPickupOrder = model.isPickupOrder
        val isDeliveryFulfilment = orderDetails.fulfilmentType == FulfilmentType.DELIVERY
        // Lowercasing with a fixed Locale.ENGLISH keeps the text the same whatever the device
        // locale is.
        val orderTime = prettyDateFormatter.formatLocalDateTime(model.deliveryTimestamp).lowercase(Locale.ENGLISH)

        // Combines model.isPickupOrder with the order's fulfilment type. Pickup with DELIVERY
        // shows the pickup header, and non-pickup with DELIVERY shows the delivery label with
        // orderTime. Pickup with any other type hides the row, and the remaining case shows
        // orderTime as a pickup time.
        when {
            isPickupOrder && isDeliveryFulfilment -> view.showPickupHeader()
            !isPickupOrder && isDeliveryFulfilment -> view.showDeliveryLabel(orderTime)
            isPickupOrder && !isDeliveryFulfilment -> view.hideDeliveryRow()
            else -> view.showPickupTime(orderTime)
        }

        // Runs after the delivery rows are updated, on every call.
        paymentProvider.refreshTotals()
    }

    /**
     * Rendering path used when the payment-options-order flag is on; both onCheckoutDataLoaded and
     * bindData reach it.
     */
    private fun showItemizedBill(bill: CheckoutBill?) {
        val billItemNames = mapOf(
            "subTotal" to resources.getString(R.string.checkout_payment_subtotal_label),
            "multiBuyDiscount" to resources.getString(R.string.checkout_payment_multi_buy_label),
            "restaurantDiscount" to resources.getString(R.string.checkout_payment_restaurant_discount_label),
            "deliveryFee" to resources.getString(R.string.checkout_payment_delivery_fee_label),
            "serviceFee" to resources.getString(R.string.checkout_payment_service_fee_label),
            "BagFee" to resources.getString(R.string.checkout_payment_bag_fee_label),
            "StampCard" to resources.getString(R.string.checkout_payment_stamp_card_label),
        )
        // Items without a name fall back to the localised label for their code, then to the code itself
        val billItems = bill?.items?.map {
            NativePayView.AdjustmentText(
                name = it.name.ifEmpty { billItemNames[it.code] ?: it.code },
                value = formatAdjustment(it.amount),
            )
        }

        // A null bill, null items or an empty item list all show the no-adjustments state.
        if (billItems.isNullOrEmpty()) {
            view.showNoAdjustments()
        } else view.showAdjustmentTexts(billItems)

        when {
            // The fee section is shown only when the provider enables itemized bills. Non-empty
            // fee labels take priority over the bill label, and when neither is present the list
            // is cleared and the fee total hidden.
            paymentProvider.isItemizedBillEnabled -> {
                view.showItemizedView()
                val errorKeys = bill?.feeLabels

                when {
                    !errorKeys.isNullOrEmpty() -> {
                        showFeeList(errorKeys)
                    }
                    // Missing amount and total fall back to 0.0, so a label alone still renders a
                    // row.
                    !bill?.label.isNullOrEmpty() -> {
                        showDiscountRow(
                            bill?.label.orEmpty(),
                            bill?.amount ?: 0.0,
                            bill?.total ?: 0.0
                        )
                    }
                    else -> {
                        view.clearFeeList()
                        view.hideFeeTotal()
                    }
                }
            }
            else -> {
                view.hideItemizedView()
                view.hideFeeTotal()
            }
        }
        // Runs on every path; with no bill the subtotal shows the formatted 0.0.
        view.showSubtotal(moneyFormatter.formatPriceWithoutSymbol(bill?.total ?: 0.0))
    }

    private fun showBreakdown(
        paymentOptions: ResponsePaymentOptions?,
        totals: CheckoutTotals?,
        adjustments: List<Adjustment>?
    ) {
        // Falls back to the service-charge resource text when paymentOptions is null or its
        // feeText is null or empty.
        val feeText = if (paymentOptions?.feeText.isNullOrEmpty()) {
            resources.getString(R.string.native_pay_label_service_charge)
        } else {
            paymentOptions?.feeText.orEmpty()
        }

        val serviceFee = totals?.serviceFee ?: 0.0

        view.showSubtotal(moneyFormatter.formatPriceWithoutSymbol(totals?.subtotal ?: 0.0))

        // Exact comparison, so only a fee of precisely 0.0 (including missing totals) hides the
        // discounts instead of showing the fee and its label.
        if (serviceFee != 0.0) {
            val formattedFee = moneyFormatter.formatPriceWithoutSymbol(serviceFee)
            view.showServiceFee(formattedFee)
            view.showFeeLabel(feeText)
        } else {
            view.hideDiscounts()
        }

        showAdjustments(adjustments)

        // Same decision as in showItemizedBill, but fed by the voucher error keys and voucher code
        // from paymentOptions and by the discount amount and total from totals.
        when {
            paymentProvider.isItemizedBillEnabled -> {
                view.showItemizedView()
                val voucherCode = paymentOptions?.voucherCode
                val errorKeys = paymentOptions?.voucherErrorKeys

                when {
                    !errorKeys.isNullOrEmpty() -> {
                        showFeeList(errorKeys)
                    }
                    !voucherCode.isNullOrEmpty() -> {
                        showDiscountRow(
                            voucherCode,
                            totals?.discountAmount ?: 0.0,
                            totals?.discountTotal ?: 0.0
                        )
                    }
                    else -> {
                        view.clearFeeList()
                        view.hideFeeTotal()
                    }
                }
            }
            else -> {
                view.hideItemizedView()
                view.hideFeeTotal()
            }
        }
    }

    private fun showPercentDiscount(summary: BasketSummary?) {
        // Takes the first restaurant offer whose offerType equals "Percent" exactly; later percent
        // offers are ignored.
        val percentDiscount = summary?.restaurantOffers?.firstOrNull { it.offerType == "Percent" }?.discountApplied
        // Null, zero and negative discounts all hide the row; only a positive value is shown, with
        // the formatPrice(…, true) variant instead of the symbol-less one.
        if (percentDiscount != null && percentDiscount > 0.0) {
            view.showPercentDiscountText("-${moneyFormatter.formatPrice(percentDiscount, true)}")
        } else {
            view.hideDiscount()
        }
    }

    private fun formatAdjustment(adjustmentValue: Double): String {
        // Negative values are formatted from their absolute value with "-" put in front, so the
        // sign always precedes the number; e.g. -2.5 gives "-" before the formatted 2.5. Zero and
        // positive values get no sign.
        return if (adjustmentValue < 0) {
            val formattedValue = moneyFormatter.formatPriceWithoutSymbol(abs(adjustmentValue))
            "-$formattedValue"
        } else {
            moneyFormatter.formatPriceWithoutSymbol(adjustmentValue)
        }
    }

    private fun formatAdjustmentAmount(adjustment: Adjustment): String {
        // Leaves the handling of adjustmentValue to formatAdjustmentValue and gives it a lambda
        // that formats a plain price without a currency symbol.
        return formatAdjustmentValue.formatAmount(
            adjustmentValue = adjustment.adjustmentValue
        ) { price ->
            moneyFormatter.formatPriceWithoutSymbol(price)
        }
    }

    fun trackCheckoutStarted() {
        paymentTracker.trackCheckoutStarted(model.orderId)
    }

    fun onPaymentMethodSelected() {
        // Does nothing unless the view reports a selection. Otherwise it resets the payment input
        // and stores the view's method id in the model before tracking it.
        if (view.isPaymentMethodSelected()) {
            view.clearPaymentInput()
            view.showEmptyOrder()

            val newPaymentMethod = view.paymentMethodId
            model.paymentMethodId = newPaymentMethod
            paymentTracker.trackPaymentMethodSelected(model.orderId, newPaymentMethod)
        }
    }

    fun bindData(data: BasketUpdate) {
        // The model is updated before rendering, so it holds the latest options, totals and bill
        // even when they are null.
        with(model) {
            paymentOptions = data.paymentOptions
            totals = data.totals
            bill = data.bill
        }
        // With totals present the update's own paymentMessage is used; without totals the bill
        // label is used, or "" when there is no bill or label.
        val paymentMessage = if (data.totals != null) {
            data.paymentMessage
        } else {
            data.bill?.label.orEmpty()
        }
        // Takes the first non-null of the totals' discount amount and the bill amount, else 0.0;
        // e.g. no totals and a bill amount of 3.0 give 3.0.
        val totalDiscount = data.totals?.discountAmount ?: data.bill?.amount ?: 0.0
        model.paymentMessage = paymentMessage
        logPaymentAttempt(paymentMessage, totalDiscount)
        // Same flag as in onCheckoutDataLoaded, so both entry points render through the same path.
        if (checkoutFeatures.isPaymentOptionsOrderApiCallEnabled) {
            showItemizedBill(data.bill)
        } else {
            showBreakdown(data.paymentOptions, data.totals, data.adjustments)
        }
    }

    fun onOrderError(error: OrderError) {
        // Only a ValidationErrors carrying a non-null list takes the else branch; every other
        // OrderError shows a fatal error with the unspecified-error text.
        when (val validationErrors = (error as? OrderError.ValidationErrors)?.errors) {
            null -> {
                val errorType = resources.getString(R.string.native_pay_unspecified_error)
                logError(errorType)
                view.showFatalError(errorType)
            }
            else -> {
                // The errors are logged as one string joined with "|" and also shown individually
                // as fee rows.
                val joinedErrors = StringUtils2.join("|", validationErrors)
                logError(joinedErrors)
                showFeeList(validationErrors)
            }
        }
    }

    fun onBasketError(basketError: BasketState) {
        // The error value is not inspected; every basket error shows the generic error.
        view.showGenericError()
    }

    fun onGooglePayRequested() {
        // Transaction info is built from model.orderDetails.subtotal, and the resulting Task is
        // handed to the view to launch Google Pay.
        val paymentTask = googlePayUtil.buildTransactionInfo(model.orderDetails.subtotal)
            .let { transactionInfo ->
                googlePayUtil.loadPaymentData(transactionInfo)
            }

        view.startGooglePay(paymentTask)

        paymentTracker.trackGooglePayRequested()
    }

    fun onLoginError(error: LoginError) {
        // Only an HttpError with status 401 asks for login; any other login error shows the
        // generic error.
        if (
            (error as? LoginError.HttpError)?.statusCode == 401
        ) {
            view.showLoginRequired()
        } else {
            view.showGenericError()
        }
    }

    fun onLoadingChanged(loading: Boolean) {
        // A false value does nothing here; onCheckoutDataLoaded calls hideLoadingIndicator.
        if (loading) {
            view.showLoading()
            model.resetLoading()
        }
    }

    /**
     * Both branches first refresh the delivery rows. The itemized branch stores only bill in the
     * model, while the breakdown branch stores paymentOptions and totals after rendering.
     */
    fun onCheckoutDataLoaded(data: CheckoutUpdate) = with(data) {
        val isItemizedBillEnabled = checkoutFeatures.isPaymentOptionsOrderApiCallEnabled
        if (isItemizedBillEnabled) {
            updateDeliveryInfo()
            showItemizedBill(bill)
            view.showBasketTotal(basket?.basketSummary)
            model.bill = bill
        } else {
            updateDeliveryInfo()
            showPercentDiscount(basket?.basketSummary)
            showBreakdown(paymentOptions, totals, basket?.basketSummary?.adjustments)
            showDiscountTotal(basket?.basketSummary)
            view.showBasketTotal(basket?.basketSummary)
            view.showTotal(moneyFormatter.formatPriceWithoutSymbol(model.orderDetails.total))

            // Delivery orders show the delivery fee; any other fulfilment type shows the order
            // date from model.deliveryTimestamp.
            if (model.orderDetails.fulfilmentType == FulfilmentType.DELIVERY) {
                view.showDeliveryFee(moneyFormatter.formatPriceWithoutSymbol(model.orderDetails.deliveryFee))
            } else {
                view.showOrderDate(model.deliveryTimestamp)
            }

            model.paymentOptions = paymentOptions
            model.totals = totals
        }

        // Uses the consumer status from the update first, then the stored preference, then "".
        model.consumerStatus = consumer?.consumerStatus?.raw ?: renvaLioPreferences.getConsumerStatus() ?: ""

        // Runs after rendering on both paths, before the loading indicator is hidden and the load
        // is tracked.
        paymentProvider.refreshPaymentMethods()
        view.hideLoadingIndicator()

        paymentTracker.trackCheckoutDataLoaded()
    }

    fun onClose() {
        view.finish()
    }

    /**
     * Same as onLoadingChanged(true), plus clearing errors first.
     */
    fun onRefresh() {
        view.clearErrors()
        view.showLoading()
        model.resetLoading()
    }

    fun onDismiss() {
        paymentTracker.trackDismissed()
        view.dismiss()
    }

    /**
     * Every branch logs an "OrderConfirmedError" event to checkoutLogger and ends with
     * logErrorOnce, so only the first error after placing an order reaches paymentTracker.
     */
    fun onConfirmationError(error: ConfirmationError) {
        val provider = paymentProvider.providerType.name
        when (error) {
            is ConfirmationError.ApiError -> {
                // The tag is formatted from the provider name and error code and sent to both
                // DebugLog and checkoutLogger; the shown message carries the code.
                val errorTag = resources.getString(R.string.native_pay_error_format, provider, error.code)
                DebugLog.logInfo(provider, errorTag)
                checkoutLogger.logErrorEvent(provider, "OrderConfirmedError", errorTag)

                val errorMessage = resources.getString(
                    R.string.native_pay_error_message_confirmation_payment_with_code,
                    error.code.toString()
                )
                paymentProvider.showError(errorMessage)
                logErrorOnce(error.code.toString())
            }

            is ConfirmationError.UnexpectedError -> {
                val errorTag = resources.getString(R.string.native_pay_unspecified_error)
                // The error details are wrapped in a new Exception only to report them to the
                // crash logger; the user sees the generic confirmation-failure text.
                crashLogger.logException(Exception(error.details))
                checkoutLogger.logErrorEvent(provider, "OrderConfirmedError", errorTag)
                paymentProvider.showError(resources.getString(R.string.native_pay_error_message_confirmation_payment))
                logErrorOnce(errorTag)
            }

            is ConfirmationError.UnhandledStatus -> {
                // The message includes the unhandled status name and is both logged and shown to
                // the user.
                val errorMessage = resources.getString(
                    R.string.native_pay_unhandled_order_status_format,
                    error.status.name
                )
                checkoutLogger.logErrorEvent(provider, "OrderConfirmedError", errorMessage)
                paymentProvider.showError(errorMessage)
                logErrorOnce(errorMessage)
            }

            is ConfirmationError.OrderNotFound -> {
                val errorString = resources.getString(R.string.native_pay_order_not_found_error)
                checkoutLogger.logErrorEvent(provider, "OrderConfirmedError", errorString)
                paymentProvider.showError(errorString)
                logErrorOnce(errorString)
            }

            is ConfirmationError.UnhandledApiError -> {
                val errorMessage = resources.getString(R.string.native_pay_unhandled_error_format, error.code)
                checkoutLogger.logErrorEvent(provider, "OrderConfirmedError", errorMessage)
                // A 401 asks the user to log in instead of showing the provider error.
                if (error.code == 401) {
                    view.showLoginRequired()
                } else {
                    paymentProvider.showError(resources.getString(R.string.native_pay_error_message_confirmation_payment))
                }
                logErrorOnce(errorMessage)
            }
        }
    }

    fun onPaymentOptionsError(error: OrderError) {
        // Only MissingPaymentOptions is reported to the crash logger; every error shows the
        // generic error.
        if (error is OrderError.MissingPaymentOptions) {
            crashLogger.logException(IllegalStateException("Missing PaymentOptions from ResponsePaymentOptions"))
        }
        view.showGenericError()
    }

    fun onOrderConfirmed(result: IconButtonState) {
        // Order details are logged before the basket state is cleared.
        logOrderDetails()
        paymentTracker.trackOrderConfirmed()
        model.basketState.clear()
        // The counter is incremented before it is read below, so the first app order reads a count
        // of 1.
        ordersInAppCounter.incrementOrderCount()
        renvaLioPreferences.setPaymentCompleted(false)
        view.showOrderId(model.orderId)

        // First order placed through the app
        if (ordersInAppCounter.orderCount == 1) {
            // The first-purchase event is sent only when the count equals exactly 1.
            orderEventLogger.trackFirstAppPurchase()
        }

        checkoutLogger.logCheckoutEvent(paymentProvider.providerType.name, "OrderConfirmed")
    }

    fun onPlaceOrderClicked() {
        crashLogger.logMessage("NativePayPresenter", "onPlaceOrderButtonPressed")
        view.clearErrors()
        // The pay button is disabled and a progress message shown before placeOrder is called.
        view.disablePayButton()

        view.showLoading(resources.getString(R.string.native_pay_label_payment_progress_order))

        paymentProvider.placeOrder()

        paymentTracker.trackPlaceOrderClicked()
        // Setting the flag lets logErrorOnce report the next confirmation error for this attempt.
        model.isOrderInProgress = true
    }

    fun onUnrecoverableError() {
        // Same as onLoadingChanged(true), without clearing errors.
        view.showLoading()
        model.resetLoading()
    }

    fun onPaymentDismissed() {
        paymentTracker.trackPaymentDismissed(model.orderId)
    }
}
