/*
 * Single-method callback taking a nullable result and a nullable error, usable as a lambda.
 */
package app.model

import com.braintreepayments.api.p_2

fun interface PaymentResultListener {
    fun onResult(result: p_2?, error: Exception?)
}
