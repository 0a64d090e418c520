/*
 * Turns the result of a Google Pay load-payment-data request, code 2213, into
 * PaymentResultListener callbacks. RESULT_OK reports the PaymentData and RESULT_CANCELED reports a
 * cancellation. AutoResolveHelper.RESULT_ERROR reports the intent's Status, or
 * Status.RESULT_INTERNAL_ERROR when the intent has none; other result codes are dropped.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData

private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 2213

class PaymentResultHandler {

    private var listener: PaymentResultListener = PaymentResultListener.getNoOp()

    fun setResultListener(listener: PaymentResultListener) {
        this.listener = listener
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // An OK result must carry an intent holding PaymentData; the assertions throw
                    // if either is absent.
                    val paymentData = PaymentData.getFromIntent(data!!)
                    listener.onPaymentSuccess(paymentData!!)
                }
                Activity.RESULT_CANCELED -> listener.onPaymentCancelled()
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    listener.onPaymentError(status ?: Status.RESULT_INTERNAL_ERROR)
                }
            }
        }
    }
}
