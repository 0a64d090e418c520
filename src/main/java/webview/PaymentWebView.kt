package webview

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.config.Country
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.payment.OnlinePaymentViewModel
import app.tallevik.AppSchemeConfig
import app.theme.JetTheme
import checkout.R

/**
 * The payment provider's page in a web view, under an app bar whose up button goes back. The
 * provider's redirect to the app's own scheme (the payment status link, with its action and order
 * id) is not loaded but handed to the view model; every other page loads here. Once the screen is
 * shown, onNavigateExternalBrowser runs, for the screen to open the provider's page in the
 * browser when it was asked to.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PaymentWebView(
    onlinePaymentViewModel: OnlinePaymentViewModel,
    url: String,
    userAgent: String,
    countryCode: Country,
    onBackPressed: () -> Unit,
    onNavigateExternalBrowser: () -> Unit,
) {
    val appScheme = remember(countryCode) { AppSchemeConfig(countryCode).forCountry() }
    LaunchedEffect(url) { onNavigateExternalBrowser() }
    Column(modifier = Modifier.fillMaxSize()) {
        JetAppBar(
            title = stringResource(R.string.checkout_details_payment_screen_label),
            navigationIcon = defaultUpButton(onClick = onBackPressed)
        )
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.userAgentString = userAgent
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            val uri = request.url
                            if (uri.scheme != appScheme) return false
                            onlinePaymentViewModel.onPaymentRedirect(
                                uri.toString(),
                                uri.scheme,
                                uri.host,
                                uri.path,
                                uri.getQueryParameter("action"),
                                uri.getQueryParameter("orderId")
                            )
                            return true
                        }
                    }
                    loadUrl(url)
                }
            }
        )
    }
}

/**
 * The body of the dialog that asks whether to cancel the payment.
 */
fun cancelDialogContent(): @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.checkout_payment_cancel_dialog_body),
        color = JetTheme.colors.text,
        style = JetTheme.typography.body
    )
}
