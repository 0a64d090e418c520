/*
 * Single-method callback taking nullable payment details and a nullable error.
 */
package app.model

import com.braintreepayments.api.p_2

fun interface PaymentErrorListener {
    fun onResult(paymentDetails: p_2?, error: Exception?)
}
