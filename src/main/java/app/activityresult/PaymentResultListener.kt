/*
 * Declares the three outcomes of a payment request: success with PaymentData, cancellation, or an
 * error Status. getNoOp returns one shared listener that ignores all three.
 */
package app.activityresult

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData

interface PaymentResultListener {
    fun onPaymentSuccess(paymentData: PaymentData)
    fun onPaymentCancelled()
    fun onPaymentError(errorStatus: Status)

    companion object {
        private val NO_OP = object : PaymentResultListener {
            override fun onPaymentSuccess(paymentData: PaymentData) {}
            override fun onPaymentCancelled() {}
            override fun onPaymentError(errorStatus: Status) {}
        }

        fun getNoOp(): PaymentResultListener = NO_OP
    }
}
