package model

import app.checkout.model2.OnlinePaymentBrowser
import app.checkout.model2.PaymentStatus
import app.checkout.model2.RejectedReason

/**
 * The outcome of paying for a checkout. An accepted payment carries the order id; one awaiting
 * action carries the provider page to open (url, method, browser, the native app's package and the
 * share it pays); a rejected one its reason codes; a failed one the error text.
 */
data class AuthoriseResult(
    val status: PaymentStatus,
    val orderId: String = "",
    val checkoutId: String = "",
    val url: String = "",
    val browser: OnlinePaymentBrowser = OnlinePaymentBrowser.WEB_VIEW,
    val method: String = "",
    val packageName: String = "",
    val percentage: Double = 0.0,
    val reasons: List<String> = emptyList(),
    val rejectedReason: RejectedReason = RejectedReason.UNKNOWN,
    val error: String = ""
)
