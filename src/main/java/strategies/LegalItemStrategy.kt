package strategies

import android.webkit.WebView
import androidx.appcompat.app.ActionBar

/**
 * What the legal item screen shows for one legal item: its title, its page and the route its view
 * is tracked under.
 */
abstract class LegalItemStrategy {

    protected abstract val title: Int

    protected abstract fun url(): String

    /**
     * Read when the item is viewed: a route read is an entry into it.
     */
    abstract fun route(): String

    fun setupActionBar(actionBar: ActionBar) {
        actionBar.setTitle(title)
    }

    fun loadContent(webView: WebView) {
        webView.loadUrl(url())
    }

    open fun onPageStarted(webView: WebView) = Unit

    /**
     * False leaves the link to the screen's own handling.
     */
    open fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean = false
}
