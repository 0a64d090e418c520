package webpage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.config.AppInfo
import kotlinx.coroutines.launch

/**
 * A screen that shows one web page of the site in a web view, with a progress indicator while the
 * page loads. Subclasses inject their members before super.onCreate and give the page's address.
 */
abstract class WebPageActivity : AppCompatActivity() {

    abstract var appInfo: AppInfo

    abstract val viewModel: WebPageViewModel

    /** The name of the screen for tracking. */
    abstract val screenName: String

    abstract fun getUrl(): String

    protected lateinit var webView: WebView
        private set

    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            // The site tells the app's own web views apart by the app's user agent.
            settings.userAgentString = "${settings.userAgentString} ${appInfo.userAgent}"
            webViewClient = PageClient(viewModel)
        }
        progress = ProgressBar(this).apply { isIndeterminate = true }
        setContentView(
            FrameLayout(this).apply {
                addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        )
        lifecycleScope.launch {
            viewModel.state.collect { progress.isVisible = it is WebPageViewModel.WebPageState.Loading }
        }
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getUrl())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back walks the pages opened inside the web view before it leaves the screen.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    private class PageClient(private val viewModel: WebPageViewModel) : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            viewModel.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            viewModel.onPageFinished(url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only the page itself counts; a failed image or script leaves the page shown.
            if (request.isForMainFrame) viewModel.onPageFailed(request.url.toString())
        }
    }
}
