package model

/**
 * The page the wallet's web view loads and the headers it sends with the request.
 */
data class WebViewParameters(
    val url: String,
    val headers: Map<String, String>
)
