package ra0

/**
 * What StateWebViewClient saw of its page's main frame.
 */
sealed class WebViewClientState {
    /** The page could not be loaded. */
    data class Failure(val url: String?, val description: String?) : WebViewClientState()

    /** The page did not answer in time. */
    data class Timeout(val url: String?) : WebViewClientState()

    /** The server answered the page with an error status. */
    data class HttpError(val url: String?, val statusCode: Int) : WebViewClientState()

    /** A link outside the allowed urls was followed; it is not loaded in the web view. */
    data class LinkClicked(val url: String) : WebViewClientState()

    /** The page finished loading with no error. */
    object Empty : WebViewClientState() {
        override fun toString(): String = "Empty"
    }
}
