package ra0

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the web view on the pages whose url starts with one of allowedUrls: any other link is
 * reported as LinkClicked and not loaded. A main-frame error is reported as Timeout, HttpError or
 * Failure; a page that finishes without one as Empty.
 */
class StateWebViewClient(
    private val allowedUrls: Set<String>,
    private val callback: (WebViewClientState) -> Unit
) : WebViewClient() {

    private var failed = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (allowedUrls.any { url.startsWith(it) }) return false
        callback(WebViewClientState.LinkClicked(url))
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        failed = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) return
        failed = true
        val url = request.url.toString()
        callback(
            if (error.errorCode == ERROR_TIMEOUT) {
                WebViewClientState.Timeout(url)
            } else {
                WebViewClientState.Failure(url, error.description?.toString())
            }
        )
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (!request.isForMainFrame) return
        failed = true
        callback(WebViewClientState.HttpError(request.url.toString(), errorResponse.statusCode))
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (!failed) callback(WebViewClientState.Empty)
    }
}
