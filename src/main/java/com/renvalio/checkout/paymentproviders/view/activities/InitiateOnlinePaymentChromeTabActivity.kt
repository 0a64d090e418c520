/*
 * Runs one online payment round trip and reports its outcome through the activity result. onCreate
 * decides what each launch is: an intent carrying a payment status is the return from the
 * provider, a restored instance only records that the screen was left, and a fresh launch opens
 * the provider's URL. When the return reaches the running instance, onNewIntent handles the
 * status. The onStop and onResume pair treats coming back without a status as a cancellation.
 */
package com.renvalio.checkout.paymentproviders.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.browser.CustomTabsOpener
import app.checkout.model2.PaymentStatus
import app.core.AppComponent
import app.core.getProvided
import app.core.managedComponent
import checkout.injection.CheckoutComponent
import checkout.logging.CheckoutLogger
import di.DaggerCheckoutComponent
import javax.inject.Inject

/**
 * Opens the payment provider's page in a Custom Tab ("checkout-initiate-payment-chrome-tab"). The
 * provider's redirect comes back through the payment status link, which opens this screen again
 * with the order id and status: an accepted payment returns the order id, any other status (or
 * closing the tab without paying) returns RESULT_CANCELED with "failed" or "cancelled", as the
 * web view payment screen does.
 */
class InitiateOnlinePaymentChromeTabActivity : AppCompatActivity() {

    private val managedComponent: CheckoutComponent by managedComponent {
        DaggerCheckoutComponent.builder()
            .setActivity(this)
            .setContainer(application.getProvided() as AppComponent)
            .build()
    }

    @Inject lateinit var checkoutLogger: CheckoutLogger

    /**
     * Set once the screen has been stopped, for example while the tab covers it, or recreated. A
     * later resume without a status then means the customer came back without paying.
     */
    private var wasStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so checkoutLogger is ready for the failure paths in onCreate.
        managedComponent.injectInitiateOnlinePaymentChromeTabActivity(this)
        super.onCreate(savedInstanceState)
        val status = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")
        when {
            !status.isNullOrEmpty() -> handlePaymentStatus(intent)
            savedInstanceState != null -> wasStopped = true
            else -> {
                val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL").orEmpty()
                // A missing or empty URL ends the screen at once with "failed".
                if (pspUrl.isEmpty()) {
                    finishWithFailure("failed", "Tried to open online payment tab with empty string as URL.")
                } else {
                    CustomTabsOpener.openUrl(this, pspUrl) { checkoutLogger.log(it) }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handlePaymentStatus(intent)
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    override fun onResume() {
        super.onResume()
        // isFinishing stops a second result when handlePaymentStatus has already finished the
        // screen during onNewIntent.
        if (wasStopped && !isFinishing) {
            finishWithFailure("cancelled", "Payment cancelled.")
        }
    }

    private fun handlePaymentStatus(intent: Intent) {
        val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")
        // The status is compared in lower case against the PaymentStatus codes. An accepted
        // payment without an order id counts as failed, rejected and failed give "failed", and
        // anything else, including a missing status, gives "cancelled".
        when (intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")?.lowercase()) {
            PaymentStatus.ACCEPTED.code -> if (orderId.isNullOrEmpty()) {
                finishWithFailure("failed", "Payment accepted without an order id.")
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", orderId))
                finish()
            }
            PaymentStatus.REJECTED.code, PaymentStatus.FAILED.code -> finishWithFailure("failed", "Payment failed.")
            else -> finishWithFailure("cancelled", "Payment cancelled.")
        }
    }

    /**
     * Logs the message and returns RESULT_CANCELED with the reason that the customer details
     * fragment switches on.
     */
    private fun finishWithFailure(reason: String, message: String) {
        checkoutLogger.log(message)
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", reason))
        finish()
    }
}
