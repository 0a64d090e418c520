package ol0

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.widgets.MultiView

/**
 * A screen showing one web page. The layout from [getLayoutId] holds a [MultiView]
 * (R.id.web_view_multi_view) whose children are the loading view, the web view and the error view;
 * the error view's retry buttons call [onRetry].
 */
abstract class BaseWebViewActivity : AppCompatActivity() {

    protected lateinit var webView: WebView
        private set

    private lateinit var multiView: MultiView

    abstract fun getLayoutId(): Int

    abstract fun getPortraitErrorActionButton(containerView: MultiView): TextView

    abstract fun getLandscapeErrorActionButton(containerView: MultiView): TextView

    abstract fun onRetry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        multiView = findViewById(R.id.web_view_multi_view)
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PageClient()
        getPortraitErrorActionButton(multiView).setOnClickListener { onRetry() }
        getLandscapeErrorActionButton(multiView).setOnClickListener { onRetry() }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    fun showLoading() {
        multiView.setActiveView(R.id.loading_view)
    }

    fun showContent() {
        multiView.setActiveView(R.id.web_view)
    }

    fun showError() {
        multiView.setActiveView(R.id.error_view)
    }

    open fun onPageStarted(url: String) = Unit

    open fun onPageFinished(url: String) = Unit

    open fun onReceivedError(errorCode: Int, description: String, failingUrl: String) = Unit

    /**
     * Web pages load in the web view; any other link (mail, phone, store) opens in the app that
     * handles it.
     */
    open fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        if (scheme == "http" || scheme == "https") return false
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (exception: ActivityNotFoundException) {
            // Nothing on the device opens the link; the page stays as it is.
        }
        return true
    }

    private inner class PageClient : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            this@BaseWebViewActivity.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            this@BaseWebViewActivity.onPageFinished(url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only the page itself failing is an error of the screen, not one of its resources.
            if (request.isForMainFrame) {
                onReceivedError(error.errorCode, error.description.toString(), request.url.toString())
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            this@BaseWebViewActivity.shouldOverrideUrlLoading(view, request.url.toString())
    }
}
