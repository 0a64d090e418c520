package mapping

import jetpayconfig.LanraLiaConfig
import model.WebViewParameters

/**
 * The wallet page on the configured hub address, signed in with the user's token. A load that the
 * page asked for from JavaScript (a new token) or that the user forced is fetched from the server,
 * not from the web view's cache.
 */
class JetPayWebViewParametersUiMapper(private val config: LanraLiaConfig) {

    fun map(token: String, fromJavaScript: Boolean, forceRefresh: Boolean): WebViewParameters {
        val headers = linkedMapOf("Authorization" to "Bearer $token")
        if (fromJavaScript || forceRefresh) headers["Cache-Control"] = "no-cache"
        return WebViewParameters(config.hubUrl, headers)
    }
}
