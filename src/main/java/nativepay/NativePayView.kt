/*
 * Declares the screen operations NativePayPresenter drives: showing, hiding and clearing price,
 * fee, delivery, loading and error elements, dialogs that take callbacks, and the Google Pay
 * launch. It also exposes the selected payment method and receives confirmation results as a
 * ConfirmationResultHandler.ResultListener.
 */
package nativepay

import app.activityresult.ConfirmationResultHandler
import app.basket4.BasketSummary
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData

interface NativePayView : ConfirmationResultHandler.ResultListener {
    fun resetView()
    fun clearErrors()
    fun clearPaymentInput()
    fun disablePayButton()
    fun enablePayButton()
    fun dismiss()
    fun finish()
    fun hideDeliveryRow()
    fun hideDeliveryFee()
    fun hideDeliveryLabel()
    fun hidePrices()
    fun hideDiscount()
    fun hideDiscountTotal()
    fun hideDiscounts()
    fun hideFeeTotal()
    fun hideItemizedView()
    fun hideEmptyState()
    fun hideError()
    fun hideLoadingIndicator()
    fun hideProgress()
    fun hideWaiting()
    fun showActionDialog(action: () -> Unit)
    fun showAdjustmentTexts(adjustmentTexts: List<AdjustmentText>)
    fun showBasketTotal(basketSummary: BasketSummary?)
    fun showCancelDialog(action: () -> Unit)
    fun showConfirmDialog(action: () -> Unit)
    fun showDeliveryFee(fee: String)
    fun showDeliveryTime(minutes: Int)
    fun showDiscountLabel(label: String)
    /**
     * Both arguments arrive already formatted; the presenter prefixes the amount with "-".
     */
    fun showDiscountRowText(discountAmount: String, discountTotal: String)
    fun showDiscountTotalText(discountTotal: String)
    fun showEmptyOrder()
    fun showEmptyState()
    fun showFatalError(message: String)
    fun showFeeLabel(text: String)
    fun clearFeeList()
    fun showFeeRows(fees: List<String>)
    fun showFeeTotal(feeTotal: String)
    fun showGenericError()
    fun showLoginRequired()
    fun showItemizedView()
    /**
     * The default "" lets callers show loading without a message, as onRefresh does.
     */
    fun showLoading(message: String = "")
    fun showNoAdjustments()
    fun showOrderDate(orderDateTime: Long)
    fun showOrderId(orderId: String)
    fun showPayButton()
    fun showPercentDiscountText(discountText: String)
    fun showServiceFee(fee: String)
    fun showSubtotal(subtotal: String)
    fun showTotal(total: String)
    /**
     * Receives the Task produced by GooglePayPaymentsUtil.loadPaymentData.
     */
    fun startGooglePay(task: Task<PaymentData>)
    fun showPickupHeader()
    fun showPickupTime(orderTime: String)
    fun showDeliveryLabel(orderTime: String)
    fun showRestaurant(name: String, address: String)
    fun showTitle(label: String)
    fun showTwoActionDialog(positiveAction: () -> Unit, negativeAction: () -> Unit)
    fun showRetryDialog(retryAction: () -> Unit)
    fun showPermissionDialog(action: () -> Unit)
    fun showConfirmAction(action: () -> Unit)
    fun showSuccessDialog(action: () -> Unit)

    /**
     * The presenter reads this only after isPaymentMethodSelected returns true.
     */
    val paymentMethodId: String
    fun isPaymentMethodSelected(): Boolean

    /**
     * Name and value pair for one bill or adjustment row; the value is already formatted,
     * including any leading minus.
     */
    data class AdjustmentText(val name: String, val value: String)
}
