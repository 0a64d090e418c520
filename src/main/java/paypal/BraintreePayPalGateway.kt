/*
 * Implements PayPalGateway with the Braintree SDK for one Activity. startCheckout must come first:
 * it builds the Braintree, PayPal and data-collector clients from the client token and reports
 * configuration or failure to the listener. collectDeviceData and startPayPalFlow then use those
 * lateinit clients, and PayPal outcomes come back through a PayPalResultListener that wraps the
 * same listener.
 */
package paypal

import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Configuration
import com.braintreepayments.api.InvalidArgumentException
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalDataCollector
import lib.android.paypal.com.magnessdk.Environment
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings

class BraintreePayPalGateway(private val activity: Activity) : PayPalGateway {

    /**
     * Assigned only in startCheckout; reading these before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var braintreeClient: BraintreeClient
    lateinit var payPalDataCollector: PayPalDataCollector
    lateinit var payPalClient: PayPalClient
    lateinit var clientListener: (MessageHolder) -> Unit

    override fun createRequest(
        paymentAmount: Double,
        address: PayPalAddress,
        lineItems: List<LineItem>,
        currencyCode: String,
        localeCode: String,
        merchantId: String
    ): PayPalCheckoutBuilder {
        // The builder holds the Braintree request that startPayPalFlow reads later.
        return PayPalCheckoutBuilder(
            activity.resources,
            paymentAmount,
            address,
            lineItems,
            currencyCode,
            localeCode,
            merchantId
        )
    }

    /** Builds the Braintree clients from the client token and reports the configuration result to the listener. */
    override fun startCheckout(clientToken: String, listener: (MessageHolder) -> Unit, useOldCheckout: Boolean) {
        clientListener = listener

        // Picks one of two fixed context strings passed to BraintreeClient.
        val appContext: String =
            if (useOldCheckout) "customer-details-old-checkout.braintree" else "customer-details-oneapp.braintree"

        // The casts need an AppCompatActivity; only InvalidArgumentException is caught, so a
        // ClassCastException escapes.
        try {
            braintreeClient = BraintreeClient(
                activity as AppCompatActivity,
                clientToken,
                appContext
            )
            payPalClient = PayPalClient(activity as FragmentActivity, braintreeClient)
            payPalDataCollector = PayPalDataCollector(braintreeClient)

            payPalClient.setListener(PayPalResultListener(listener))
            // Configuration arrives in a callback and is passed on through notifyResult, not
            // returned.
            braintreeClient.getConfiguration { configuration: Configuration?, error: Exception? ->
                notifyResult(
                    listener,
                    configuration,
                    error
                )
            }
        } catch (ex: InvalidArgumentException) {
            // Reported to the listener as a PaymentError rather than thrown to the caller.
            listener(PaymentError(ex))
        }
    }

    override fun collectDeviceData(block: (String) -> Unit) {
        // The error argument is dropped; String.valueOf turns a null deviceData into "null", so
        // block always gets a string.
        payPalDataCollector.collectDeviceData(activity) { deviceData: String?, _: Exception? ->
            block.invoke(java.lang.String.valueOf(deviceData))
        }
    }

    override fun startPayPalFlow(request: PayPalCheckoutBuilder) {
        // Set intent to authorize
        request.request.setIntent("authorize")
        // The result arrives later at the PayPalResultListener registered in startCheckout.
        payPalClient.tokenizePayPalAccount(activity as AppCompatActivity, request.request)
    }

    @VisibleForTesting
    fun createEnvironmentUrl(isStageMode: Boolean): String {
        val onEnvironment = if (isStageMode) Environment.SANDBOX else Environment.LIVE

        val config = MagnesSettings
            .Builder(activity)
            .setMagnesEnvironment(onEnvironment)
            .build()

        // Configures the shared MagnesSDK instance, then collects and submits device data and
        // returns its client metadata id.
        val instance = MagnesSDK.getInstance()
        instance.setUp(config)
        return instance
            .collectAndSubmit(activity)
            .paypalClientMetaDataId
    }

    private fun notifyResult(
        clientListener: (MessageHolder) -> Unit,
        configuration: Configuration?,
        error: Exception?
    ) {
        // Configuration wins when both are set; when neither is set, the listener is not called.
        when {
            configuration != null -> clientListener.invoke(PaymentConfigured(configuration))
            error != null -> clientListener.invoke(PaymentError(error))
            else -> Unit
        }
    }

    companion object
}
