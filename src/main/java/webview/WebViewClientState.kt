package webview

/**
 * What a web view's page is doing, as AppWebViewClient reports it.
 */
sealed class WebViewClientState {
    /** A page of the allowed urls started loading. */
    data class Started(val url: String?) : WebViewClientState()

    /** The main page could not be loaded. */
    data class Failed(val url: String?, val description: String?) : WebViewClientState()

    /** A page of the allowed urls finished loading. */
    data class Finished(val url: String?) : WebViewClientState()

    /** A link outside the allowed urls was followed; it is not loaded in the web view. */
    data class ExternalLink(val url: String) : WebViewClientState()

    /** Anything else the web view reports, e.g. an error of a sub-resource. */
    object Other : WebViewClientState()
}
