/*
 * Runs an online payment inside a Compose screen and reports the outcome to the launching activity
 * through setResult and finish. The launch intent supplies the PSP URL, polling URL, payment ID
 * and an external-browser flag. Dependencies are injected in onCreate, and then the view model
 * drives two streams. paymentState is routed through handleState to a result code and extra.
 * cancelPaymentResults either finishes the activity or shows an error dialog. Back presses open a
 * cancel dialog rather than leaving, and in external-browser mode the web view loads the polling
 * URL while the PSP URL is opened in a browser.
 */
package com.renvalio.checkout.paymentproviders.view.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.config.AppInfo
import app.config.Country
import app.core.AppComponent
import app.core.getProvided
import app.core.lazyBlock
import app.dialogs.jetDialog
import app.dialogs.jetDialogWithStackedButtons
import app.payment.CancelPaymentResult
import app.payment.OnlinePaymentResult
import app.payment.OnlinePaymentViewModel
import app.payment.OnlinePaymentViewModelFactory
import app.theme.JetTheme
import checkout.R
import checkout.injection.CheckoutComponent
import di.DaggerCheckoutComponent
import checkout.ui.CheckoutComposables
import javax.inject.Inject
import checkout.logging.CheckoutLogger
import preferences.AppPreferences as RenvaLioPreferences
import webview.PaymentWebView
import webview.cancelDialogContent

class InitiateOnlinePaymentWebViewActivity: AppCompatActivity() {
    /**
     * Built lazily on first access, which is the inject call in onCreate, from this activity and
     * the application's AppComponent.
     */
    private val managedComponent: CheckoutComponent by lazyBlock {
        DaggerCheckoutComponent.builder()
            .setActivity(this)
            .setContainer(application.getProvided() as AppComponent)
            .build()
    }

    @Inject lateinit var onlinePaymentViewModelFactory: OnlinePaymentViewModelFactory
    @Inject lateinit var checkoutLogger: CheckoutLogger
    @Inject lateinit var renvaLioPreferences: RenvaLioPreferences
    @Inject lateinit var countryCode: Country
    @Inject lateinit var appInfo: AppInfo
    /**
     * The factory is a lateinit injected field, so this delegate must not be read before injection
     * in onCreate.
     */
    private val viewModel: OnlinePaymentViewModel by viewModels { onlinePaymentViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every lateinit field, including the factory the
        // viewModel delegate reads, is set before anything uses it.
        managedComponent.injectInitiateOnlinePaymentWebViewActivity(this)

        super.onCreate(savedInstanceState)

        // A null bundle means a fresh launch rather than a recreation, and the browser is only
        // opened on a fresh launch.
        setupComposeView(savedInstanceState == null)
    }

    /**
     * Maps a payment outcome to an activity result. For example, Success with orderId "42" returns
     * RESULT_OK with "42" in the order ID extra. A null state or any other subtype leaves the
     * screen open.
     */
    private fun handleState(state: OnlinePaymentResult?) {
        when (state) {
            is OnlinePaymentResult.Success -> {
                val intent = Intent()
                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", state.orderId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is OnlinePaymentResult.Cancelled -> {
                checkoutLogger.log("Payment cancelled.")
                val intent = Intent()
                // Both cancellation and failure return RESULT_CANCELED, so the caller tells them
                // apart only by this "cancelled" value versus "failed".
                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "cancelled")
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            is OnlinePaymentResult.SuccessNoOrderId, is OnlinePaymentResult.Failed -> {
                // A success without an order ID is reported to the caller the same way as an
                // outright failure.
                showPaymentFailure("Tried to open online payment intent with a malformed url.")
            }
            // Nothing to do.
            else -> {}
        }
    }

    private fun showPaymentFailure(message: String) {
        checkoutLogger.log(message)
        val intent = Intent()
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "failed")
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun openPaymentUrl(paymentUrl: String) {
        // The preference is written before the browser intent is started.
        renvaLioPreferences.externalBrowserOpened = true
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl)))
    }

    private fun setupComposeView(isFirstCreation: Boolean) {
        // Missing extras default to empty strings or false, so the check below rejects them
        // instead of crashing.
        val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL") ?: ""
        val pollingUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL") ?: ""
        val paymentId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID") ?: ""
        val isExternalBrowserLaunch = intent.extras?.getBoolean("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH") ?: false

        // The PSP URL is always required, while the polling URL is required only in
        // external-browser mode. External true with an empty polling URL fails; external false
        // with an empty polling URL continues.
        if (pspUrl.isEmpty() || (isExternalBrowserLaunch && pollingUrl.isEmpty())) {
            showPaymentFailure("Tried to open online payment intent with empty string as URL.")
        } else {
            setContent {
                JetTheme {
                    // remember keeps both dialog states across recompositions, but they reset if
                    // the activity is recreated.
                    val showCancelDialog = remember { mutableStateOf(false) }
                    var errorMessage by remember { mutableStateOf<String?>(null) }
                    val lifecycle = LocalLifecycleOwner.current

                    // Observes cancel results with the composition's lifecycle owner. A successful
                    // cancel calls finish without setResult, so the caller receives Android's
                    // default RESULT_CANCELED with no data.
                    LaunchedEffect(viewModel, lifecycle) {
                        viewModel.cancelPaymentResults.observe(lifecycle, {
                            when (val result = it.consume()) {
                                is CancelPaymentResult.CancelPaymentError -> {
                                    errorMessage = getString(result.resId)
                                }
                                is CancelPaymentResult.CancelPaymentSuccess -> finish()
                                // Nothing to do.
                                else -> { }
                            }
                        })
                    }

                    // Collects payment results for as long as the composition lives, passing each
                    // consumed value to handleState.
                    LaunchedEffect(viewModel, lifecycle) {
                        with(viewModel.paymentState) {
                            collect { result ->
                                handleState(result.consume())
                            }
                        }
                    }

                    // Intercepts system back. The web view's own back callback also goes through
                    // the dispatcher and lands here.
                    BackHandler {
                        // Show cancel payment dialog.
                        showCancelDialog.value = true
                    }

                    if (showCancelDialog.value) {
                        // The cancel button asks the view model to cancel this paymentId but does
                        // not close the dialog. The pay button does nothing, and only a dismiss
                        // hides the dialog.
                        jetDialogWithStackedButtons(
                            isDismissible = true,
                            modifier = null,
                            title = null,
                            primaryCtaText = getString(R.string.checkout_payment_cancel_dialog_button_cancel),
                            primaryCtaOnClick = {
                                viewModel.cancelPayment(paymentId)
                            },
                            secondaryCtaText = getString(R.string.checkout_payment_cancel_dialog_button_pay),
                            secondaryCtaOnClick = {},
                            content = cancelDialogContent(),
                            onDismissRequest = {
                                showCancelDialog.value = false
                            }
                        )
                    }

                    // Shown while a cancel error message is set. Confirming finishes the activity,
                    // and dismissing clears the message.
                    if (!errorMessage.isNullOrEmpty()) {
                        jetDialog(
                            isDismissible = true,
                            modifier = null,
                            title = errorMessage,
                            primaryCtaText = getString(R.string.customer_details_primary_cta_button),
                            primaryCtaOnClick = { finish() },
                            secondaryCtaText = null,
                            secondaryCtaOnClick = {},
                            content = CheckoutComposables.lambda1,
                            onDismissRequest = {
                                errorMessage = null
                            }
                        )
                    }

                    // In external-browser mode the web view polls for the result while payment
                    // happens in the browser. Otherwise it loads the PSP page directly.
                    PaymentWebView(
                        onlinePaymentViewModel = viewModel,
                        url = if (isExternalBrowserLaunch) pollingUrl else pspUrl,
                        userAgent = appInfo.userAgent,
                        countryCode = countryCode,
                        onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                        onNavigateExternalBrowser = {
                            if (isExternalBrowserLaunch) {
                                // Skipping this on recreation keeps a rotated or restored activity
                                // from opening the browser a second time.
                                if (isFirstCreation) {
                                    openPaymentUrl(pspUrl)
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
