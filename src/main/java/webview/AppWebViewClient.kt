package webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the web view on the pages whose url starts with one of allowedUrls: any other link is
 * reported as an ExternalLink and not loaded. Page starts, finishes and failures go to callback.
 */
class AppWebViewClient(
    private val allowedUrls: Set<String>,
    private val callback: (WebViewClientState) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (allowedUrls.any { url.startsWith(it) }) return false
        callback(WebViewClientState.ExternalLink(url))
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callback(WebViewClientState.Started(url))
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        callback(WebViewClientState.Finished(url))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        callback(
            if (request.isForMainFrame) {
                WebViewClientState.Failed(request.url.toString(), error.description?.toString())
            } else {
                WebViewClientState.Other
            }
        )
    }
}
