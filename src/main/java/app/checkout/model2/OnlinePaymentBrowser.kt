package app.checkout.model2

/**
 * Where the payment provider's page opens. browserType is the value the payment status redirect
 * names it by.
 */
enum class OnlinePaymentBrowser(val browserType: String) {
    WEB_VIEW("WebView"),
    CUSTOM_CHROME_TAB("CustomChromeTab"),
    EXTERNAL_BROWSER("ExternalBrowser")
}
